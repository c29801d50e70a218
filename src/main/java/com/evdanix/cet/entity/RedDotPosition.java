/*
 * Describes one node in a tree of places that can show a red dot marker: its id, a type, a status,
 * and lists of parent and child node ids. Nodes are made only through newInstance, which sets id,
 * type and any parents; children are added later with addChild, which skips ids already present.
 * Links are kept as ids, not object references.
 */
package com.evdanix.cet.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
* 需要显示红点
* */
public class RedDotPosition {
    private int type;
    private int status;
    private int id;

    private List<Integer> childPosition = new ArrayList<>();// 子结点 id
    private List<Integer> parentPosition = new ArrayList<>();// 父结点 id

    /**
     * The private constructor forces creation through newInstance.
     */
    private RedDotPosition() {
    }

    public static RedDotPosition newInstance(int id, int type, Integer... parentPosition) {
        RedDotPosition redDotPosition = new RedDotPosition();
        redDotPosition.setId(id);
        redDotPosition.setType(type);
        if (parentPosition != null && parentPosition.length > 0) {
            // Arrays.asList returns a fixed-size list backed by the varargs array, so adding to
            // parentPosition afterwards throws UnsupportedOperationException. With no parents
            // passed, the default empty ArrayList is kept.
            redDotPosition.setParentPosition(Arrays.asList(parentPosition));
        }
        return redDotPosition;
    }

    /*
    * 添加子节点  id
    * */
    public void addChild(int childId) {
        // contains compares boxed Integers by equals in a linear scan, so calling addChild(5)
        // twice leaves a single 5 in the list.
        if (!childPosition.contains(childId)) {
            childPosition.add(childId);
        }
    }


    public List<Integer> getChildPosition() {
        return childPosition;
    }

    public int getId() {
        return id;
    }

    public List<Integer> getParentPosition() {
        return parentPosition;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces the whole list; later addChild calls then add to whatever list was passed in.
     */
    public void setChildPosition(List<Integer> childPosition) {
        this.childPosition = childPosition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentPosition(List<Integer> parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
