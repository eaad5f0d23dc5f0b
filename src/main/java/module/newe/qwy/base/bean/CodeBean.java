package module.newe.qwy.base.bean;

/**
 * Reply of a request that returns only its status; code "000" is success.
 */
public class CodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
