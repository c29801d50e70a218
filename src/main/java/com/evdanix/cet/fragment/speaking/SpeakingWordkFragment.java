/*
 * Shows one oral-practice card passed in the fragment arguments under "info": its logo image, up
 * to four participant avatars and a line giving how many people joined. Once the layout's views
 * are found, the @ViewById fields are bound and populateCard is called through @AfterViews.
 * populateCard stores cardInfo and cardId. The observer set up in bindCardClick reads both later,
 * when the card image is tapped, to open the speaking list for that card.
 */
package com.evdanix.cet.fragment.speaking;

import android.view.View;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.OralCardUserInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.annotations.NonNull;

import app.rx.ClickObserver;

import viewclicks.RxViewClicks;

import app.util.DensityUtils;
import app.helper.ImageLoadHelper;
import app.helper.AppRouter;
import app.helper.StringUtils2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

@EFragment(R.layout.fragement_speakingwork)
public class SpeakingWordkFragment extends BaseFragment {

    @ViewById(R.id.tv_join_work)
    ColorTextView joinWorkText;
    @ViewById(R.id.image1_work)
    SimpleDraweeView avatar1;
    @ViewById(R.id.image2_work)
    SimpleDraweeView avatar2;
    @ViewById(R.id.image3_work)
    SimpleDraweeView avatar3;
    @ViewById(R.id.image4_work)
    SimpleDraweeView avatar4;
    @ViewById(R.id.sdv_cardimg)
    SimpleDraweeView cardImage;
    /**
     * Both are set in populateCard and read by the click observer; cardId stays 0 when no card was
     * passed.
     */
    private OralCardInfo cardInfo;
    private int cardId;

    @AfterViews
    public void populateCard() {
        // The argument is cast to OralCardInfo, so a non-null value of another type throws
        // ClassCastException here.
        cardInfo = (OralCardInfo) getArguments().getSerializable("info");
        if (cardInfo != null) {
            cardId = cardInfo.getId();
            // The logo loads only when its URL string is non-empty. It is sized to the image
            // view's layout-param width and height, with a 6dp value converted to pixels for the
            // current density passed as well.
            if (!StringUtils2.isEmptyString(cardInfo.getLogoImg())) {
                int mwidth = (int) cardImage.getLayoutParams().width;
                int mheight = (int) (cardImage.getLayoutParams().height);
                ImageLoadHelper.loadImageSized(getActivity(), cardImage, ImageLoadHelper.toUri(cardInfo.getLogoImg()), mwidth, mheight
                        , null, null, false, DensityUtils.dp2px(getActivity(), 6f), true, 0, 0);
            }
            // Avatars are filled by list size: for 1 to 4 users, that many avatar views are made
            // visible and given the users' pictures in list order, with paihangbang_touxiang
            // passed as the resource. Example: 3 users make avatar1 to avatar3 visible, showing
            // users 0, 1 and 2. With more than 4 users no branch matches and no avatar is touched,
            // but the join line is still set.
            if (cardInfo.getUsersList() != null && cardInfo.getUsersList().size() > 0) {
                if (cardInfo.getUsersList().size() == 1) {
                    avatar1.setVisibility(View.VISIBLE);
                    ImageLoadHelper.setImageOrResource(avatar1, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(0)).getPicUrl()), R.drawable.paihangbang_touxiang);
                } else if (cardInfo.getUsersList().size() == 2) {
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);
                    ImageLoadHelper.setImageOrResource(avatar1, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(0)).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoadHelper.setImageOrResource(avatar2, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(1)).getPicUrl()), R.drawable.paihangbang_touxiang);
                } else if (cardInfo.getUsersList().size() == 3) {
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);
                    avatar3.setVisibility(View.VISIBLE);
                    ImageLoadHelper.setImageOrResource(avatar1, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(0)).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoadHelper.setImageOrResource(avatar2, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(1)).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoadHelper.setImageOrResource(avatar3, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(2)).getPicUrl()), R.drawable.paihangbang_touxiang);
                } else if (cardInfo.getUsersList().size() == 4) {
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);
                    avatar3.setVisibility(View.VISIBLE);
                    avatar4.setVisibility(View.VISIBLE);
                    ImageLoadHelper.setImageOrResource(avatar1, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(0)).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoadHelper.setImageOrResource(avatar2, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(1)).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoadHelper.setImageOrResource(avatar3, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(2)).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoadHelper.setImageOrResource(avatar4, ImageLoadHelper.toUri(((OralCardUserInfo) cardInfo.getUsersList().get(3)).getPicUrl()), R.drawable.paihangbang_touxiang);
                }
                // The count comes from getJoinNum, not from the list size. For example, joinNum 12
                // gives "已有12个同学参与", with "12" passed as the substring to highlight in cet_color5.
                String allUserNum = "已有" + cardInfo.getJoinNum() + "个同学参与";
                joinWorkText.highlight(allUserNum, cardInfo.getJoinNum() + "", context.getResources().getColor(R.color.cet_color5));
            }
        }
        // Runs on every call, independent of the card checks above.
        bindCardClick();
    }


    private void bindCardClick() {
        // Each tap on the card image reaches onClick through the RxViewClicks stream. onSubscribe
        // and onComplete are empty, so the Disposable is not kept.
        RxViewClicks.clicks(cardImage).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onClick() {
                // Reads cardId and cardInfo at click time, so it uses the values stored by the
                // latest populateCard.
                AppRouter.openSpeakingList(getActivity(), cardId, cardInfo.getName());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Left empty; this fragment's setup happens in populateCard.
     */
    @Override
    public void init() {

    }


}
