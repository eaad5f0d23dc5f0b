package com.evritor.workform.data;

/**
 * Version check reply: "000" latest, "001" optional, "002" forced; url, version and list (the
 * change log lines) come from RetBase.setVersionUpdate.
 */
public class RetVersionUpdate extends RetBase {
    public RetVersionUpdate() {
        super("VersionUpdate");
    }

    public String getUrl() {
        return getUpdateUrl();
    }

    public String getVersion() {
        return getUpdateVersion();
    }

    public String[] getList() {
        return getUpdateList();
    }
}
