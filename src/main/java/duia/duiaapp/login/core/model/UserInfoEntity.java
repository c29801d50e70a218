/*
 * Holds one user's profile, contact, credential, vip and student values in private fields, each
 * with a getter and setter that store and return the value unchecked. The copy constructor builds
 * a second entity from a first one field by field, and toString prints a readable summary of most
 * of them.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The signed-in user as the login server returns it and the login database keeps it.
 */
public class UserInfoEntity implements Serializable {

    private int id;
    private String username;
    private String mobile;
    private String email;
    private String password;
    private String picUrl;
    private String picUrlMin;
    private String picUrlMid;
    private String qqNum;
    private String sex;
    private String birthday;
    private String userAddress;
    private String profession;
    /**
     * A long, unlike the other numeric fields, which are int; it is copied and printed like the
     * rest.
     */
    private long registDate;
    private int vip;
    private int studentId;
    private String studentName;
    private int adminId;
    private int type;
    private String loginToken;
    /**
     * A nested object, not a scalar, so copies made by the copy constructor share it with their
     * source.
     */
    private UserVipEntity userVipEntity;
    private String sid;

    /**
     * Leaves every field at its default (0, 0L or null) until the setters fill it in.
     */
    public UserInfoEntity() {
    }

    /** Copy of another user entity. */
    public UserInfoEntity(UserInfoEntity other) {
        // A null source gives an entity with every field at its default instead of throwing.
        if (other == null) {
            return;
        }
        // All 22 fields are copied one by one, so a field added to the class must also be added
        // here, or copies will silently lose it.
        this.id = other.id;
        this.username = other.username;
        this.mobile = other.mobile;
        this.email = other.email;
        this.password = other.password;
        this.picUrl = other.picUrl;
        this.picUrlMin = other.picUrlMin;
        this.picUrlMid = other.picUrlMid;
        this.qqNum = other.qqNum;
        this.sex = other.sex;
        this.birthday = other.birthday;
        this.userAddress = other.userAddress;
        this.profession = other.profession;
        this.registDate = other.registDate;
        this.vip = other.vip;
        this.studentId = other.studentId;
        this.studentName = other.studentName;
        this.adminId = other.adminId;
        this.type = other.type;
        this.loginToken = other.loginToken;
        // Only the reference is copied, so a change made to this vip object through the copy also
        // shows in the original.
        this.userVipEntity = other.userVipEntity;
        this.sid = other.sid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlMin() {
        return picUrlMin;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public String getPicUrlMid() {
        return picUrlMid;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public long getRegistDate() {
        return registDate;
    }

    public void setRegistDate(long registDate) {
        this.registDate = registDate;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }

    /** The session id the server gives with the user at register/login. */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // Leaves out password, loginToken and sid, and prints every other field; null values print
        // as "null" through string concatenation, and userVipEntity prints through its own
        // toString. A new field only appears here if it is added by hand.
        return "UserInfoEntity{" +
                "id=" + id +
                ", username=" + username +
                ", mobile=" + mobile +
                ", email=" + email +
                ", picUrl=" + picUrl +
                ", picUrlMin=" + picUrlMin +
                ", picUrlMid=" + picUrlMid +
                ", qqNum=" + qqNum +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", userAddress=" + userAddress +
                ", profession=" + profession +
                ", registDate=" + registDate +
                ", vip=" + vip +
                ", studentId=" + studentId +
                ", studentName=" + studentName +
                ", adminId=" + adminId +
                ", type=" + type +
                ", userVipEntity=" + userVipEntity +
                '}';
    }
}
