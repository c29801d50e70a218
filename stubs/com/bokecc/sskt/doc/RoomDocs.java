// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the documents of a classroom.
package com.bokecc.sskt.doc;

public class RoomDocs {
    private String imgHost;
    private java.util.ArrayList<DocInfo> doneDocs;
    private java.util.ArrayList<DocInfo> undoneDocs;

    public RoomDocs() {}

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public java.util.ArrayList<DocInfo> getDoneDocs() {
        return doneDocs;
    }

    public void setDoneDocs(java.util.ArrayList<DocInfo> doneDocs) {
        this.doneDocs = doneDocs;
    }

    public java.util.ArrayList<DocInfo> getUndoneDocs() {
        return undoneDocs;
    }

    public void setUndoneDocs(java.util.ArrayList<DocInfo> undoneDocs) {
        this.undoneDocs = undoneDocs;
    }
}
