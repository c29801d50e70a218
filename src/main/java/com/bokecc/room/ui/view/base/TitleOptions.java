/*
 * Carries title bar settings for TitleActivity.applyOptions. Builder collects them over defaults,
 * and build copies each one into a new instance. The private constructor leaves Builder as the
 * only way to create one, though the fields of the result stay public and writable.
 */
package com.bokecc.room.ui.view.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TitleOptions {

    public int leftIconRes;
    public int rightBackgroundRes;
    public int leftIconVisibility;
    public int rightTextVisibility;
    public int titleVisibility;
    public String titleText;
    public String rightText;
    public String leftText;
    public int leftTextVisibility;
    public TitleListener listener;

    /**
     * In TitleActivity, onBackClick fires for the back icon, and onActionClick fires for both the
     * left and the right text views.
     */
    public interface TitleListener{
        void onBackClick();
        void onActionClick();
    }

    // 0：可见，1：不可见（占位），其他：隐藏
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleComponentStatus{

    }

    private TitleOptions(){
    }
    public static final class Builder{
        private int leftIconRes = 0;
        /**
         * Builder only ever sets rightBackgroundRes, leftText and leftTextVisibility to their
         * defaults here, so built options leave the right background and left text unchanged and
         * hide the left text.
         */
        private int rightBackgroundRes = 0;
        /**
         * Visibility code 2 hides a component unless its setter is called, and the empty-string
         * text defaults make applyOptions keep the texts already shown.
         */
        private int leftIconVisibility = 2;
        private int rightTextVisibility = 2;
        private int titleVisibility = 2;
        private int leftTextVisibility = 2;
        private String titleText = "";
        private String rightText = "";
        private String leftText = "";
        TitleListener listener = null;

        /**
         * Each call returns a fresh instance, so one Builder can produce several options objects;
         * the listener reference is shared among them, not copied.
         */
        public TitleOptions build(){
            TitleOptions options = new TitleOptions();
            options.leftIconRes = leftIconRes;
            options.rightBackgroundRes = rightBackgroundRes;
            options.leftIconVisibility = leftIconVisibility;
            options.rightTextVisibility = rightTextVisibility;
            options.titleVisibility = titleVisibility;
            options.leftTextVisibility = leftTextVisibility;
            options.titleText = titleText;
            options.leftText = leftText;
            options.rightText = rightText;
            options.listener = listener;
            return options;
        }

        public Builder setLeftIcon(int resID){
            this.leftIconRes = resID;
            return this;
        }

        public Builder setLeftIconVisibility(@TitleComponentStatus int visibility){
            this.leftIconVisibility = visibility;
            return this;
        }

        public Builder setListener(TitleListener listener){
            this.listener = listener;
            return this;
        }

        public Builder setRightTextVisibility(@TitleComponentStatus int visibility){
            this.rightTextVisibility = visibility;
            return this;
        }

        public Builder setRightText(String content){
            this.rightText = content;
            return this;
        }

        public Builder setTitleText(String text){
            this.titleText = text;
            return this;
        }

        public Builder setTitleVisibility(@TitleComponentStatus int visibility){
            this.titleVisibility = visibility;
            return this;
        }

    }

    /**
     * Leaves onBackClick for subclasses to implement and makes onActionClick a no-op.
     */
    public static abstract class DefaultTitleListener implements TitleListener{

        @Override
        public void onActionClick() {

        }
    }

}
