/*
 * A Serializable holder of five statistics values, each set and read on its own with no checks, so
 * an unset int reads 0 and an unset String reads null.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Statistics parameters of a sign-in or registration: sku, scene, position, chat id and option ids.
 */
public class TongjiParamsEntity implements Serializable {

    private int sku;
    private String scene;
    private String position;
    private int chatId;
    /**
     * One String, not a list; the code that builds or reads it decides how several ids are written
     * into it.
     */
    private String optionIds;

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getOptionIds() {
        return optionIds;
    }

    public void setOptionIds(String optionIds) {
        this.optionIds = optionIds;
    }

}
