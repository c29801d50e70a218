/*
 * Pairs one top-level special-practice paper with the list of its child papers, so that a list can
 * show a group row and the children under it. The top paper is fixed by the constructor; only the
 * children can be replaced later, through setChildren.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/** A special-practice group: its top-level paper and, once it was opened, its child papers. */
public class SpecialPracticeLev0 implements Serializable {
    private PaperList.PaperListItem specialPracticealVo;
    private List<PaperList.PaperListItem> children;

    public SpecialPracticeLev0(PaperList.PaperListItem specialPracticealVo, List<PaperList.PaperListItem> children) {
        this.specialPracticealVo = specialPracticealVo;
        this.children = children;
    }

    public PaperList.PaperListItem getSpecialPracticealVo() {
        return specialPracticealVo;
    }

    public List<PaperList.PaperListItem> getChildren() {
        return children;
    }

    public void setChildren(List<PaperList.PaperListItem> children) {
        this.children = children;
    }
}
