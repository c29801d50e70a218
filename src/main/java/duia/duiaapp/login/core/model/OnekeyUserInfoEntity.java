/*
 * Holds a result type together with a user entity, with getters, setters and a readable toString.
 */
package duia.duiaapp.login.core.model;

public class OnekeyUserInfoEntity {
    public int resultType;
    public UserInfoEntity users;

    public OnekeyUserInfoEntity() {
    }

    public int getResultType() {
        return resultType;
    }

    /**
     * The accessor names say userInfoEntity, but they read and write the users field, which is the
     * one toString prints.
     */
    public UserInfoEntity getUserInfoEntity() {
        return users;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.users = userInfoEntity;
    }

    @Override
    public String toString() {
        return "OnekeyUserInfoEntity{" +
                "resultType=" + resultType +
                ", users=" + users +
                '}';
    }

    public OnekeyUserInfoEntity(int resultType, UserInfoEntity users) {
        this.resultType = resultType;
        this.users = users;
    }
}
