package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the area tree (root = whole country, level 1).
 */
public class AreaNode {
    private AreaNode parent;
    private String id;
    private RetArea.AreaInfo info;
    private int level;
    private List<AreaNode> children = new ArrayList<AreaNode>();
    // 1 original, 2 copy of a municipality split into province and city
    private int directCity;
    private boolean check;

    public void setParent(AreaNode parent) { this.parent = parent; }
    public AreaNode getParent() { return parent; }
    public void setId(String id) { this.id = id; }
    public String getId() { return id; }
    public void setInfo(RetArea.AreaInfo info) { this.info = info; }
    public RetArea.AreaInfo getInfo() { return info; }
    public void setLevel(int level) { this.level = level; }
    public int getLevel() { return level; }
    public List<AreaNode> getChildren() { return children; }
    public boolean hasChildren() { return !children.isEmpty(); }
    public void setDirectCity(int directCity) { this.directCity = directCity; }
    public int getDirectCity() { return directCity; }
    public boolean getCheck() { return check; }

    public String getName() {
        return info == null ? "" : info.getBuildName();
    }

    /**
     * Checks or unchecks this node and all below it.
     */
    public void setAllCheck(boolean check) {
        this.check = check;
        for (AreaNode n : children) {
            n.setAllCheck(check);
        }
    }

    public boolean hasChecked() {
        if (check) {
            return true;
        }
        for (AreaNode n : children) {
            if (n.hasChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copy sharing parent, info and children.
     */
    @Override
    public AreaNode clone() {
        AreaNode n = new AreaNode();
        n.parent = parent;
        n.id = id;
        n.info = info;
        n.level = level;
        n.children = children;
        n.directCity = directCity;
        n.check = check;
        return n;
    }

    public void print() {
        LogUtils.d("AreaNode", level + ":" + id + "," + getName() + ",children=" + children.size());
        for (AreaNode n : children) {
            n.print();
        }
    }
}
