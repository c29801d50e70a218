/*
 * Shows one speaking card passed in the fragment arguments under the key "info": it loads the
 * card's logo image, reveals and fills up to four participant avatar views, and writes a tip line
 * with the join count highlighted. showCard runs once the layout's views are bound. It reads the
 * argument into the cardInfo and cardId fields and always ends by attaching a click handler to the
 * card image.
 */
package com.evdanix.cet4.fragment.speaking;

import android.view.View;

import com.evdanix.cet4.R;
import com.evdanix.cet4.entity.OralCardInfo;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragement_speakingwork)
public class SpeakingWordkFragment extends BaseFragment {

    @ViewById(R.id.tv_join_work)
    ColorTextView joinText;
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

    OralCardInfo cardInfo;
    int cardId;

    @AfterViews
    public void showCard(){
        // getArguments() must be non-null here. A bundle without "info" leaves cardInfo null, so
        // all display work is skipped and only the click listener is bound.
        cardInfo = (OralCardInfo) getArguments().getSerializable("info");
        if(cardInfo!=null) {
            cardId = cardInfo.getId();
            // The logo loads only when its URL string is non-empty, sized to the card view's
            // layout-param width and height, with 6dp converted to pixels through DensityUtils.
            if (!StringUtils.isEmpty(cardInfo.getLogoImg()))
                ImageLoader.loadImage(getActivity(), cardImage, ImageLoader.toUri(cardInfo.getLogoImg()), cardImage.getLayoutParams().width, cardImage.getLayoutParams().height, null, null, false, DensityUtils.dp2px(getActivity(), 6.0F), true, 0, 0);
            // A null or empty user list leaves the avatars and the tip text as the layout defines
            // them. A list of five or more matches no size branch, so no avatar is revealed, but
            // the tip is still set.
            if (cardInfo.getUsersList() != null&&cardInfo.getUsersList().size()>0) {
                if (cardInfo.getUsersList().size() == 1) {
                    // Each size branch reveals the first n avatar views and loads user i's picture
                    // into avatar i+1 with the same placeholder drawable. For example, three users
                    // reveal avatar1 to avatar3 and leave avatar4 as laid out.
                    avatar1.setVisibility(View.VISIBLE);

                    ImageLoader.loadWithPlaceholder(avatar1, ImageLoader.toUri(cardInfo.getUsersList().get(0).getPicUrl()), R.drawable.paihangbang_touxiang);
                }else if (cardInfo.getUsersList().size()==2){
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);

                    ImageLoader.loadWithPlaceholder(avatar1, ImageLoader.toUri(cardInfo.getUsersList().get(0).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoader.loadWithPlaceholder(avatar2, ImageLoader.toUri(cardInfo.getUsersList().get(1).getPicUrl()), R.drawable.paihangbang_touxiang);
                }else if (cardInfo.getUsersList().size()==3){
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);
                    avatar3.setVisibility(View.VISIBLE);

                    ImageLoader.loadWithPlaceholder(avatar1, ImageLoader.toUri(cardInfo.getUsersList().get(0).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoader.loadWithPlaceholder(avatar2, ImageLoader.toUri(cardInfo.getUsersList().get(1).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoader.loadWithPlaceholder(avatar3, ImageLoader.toUri(cardInfo.getUsersList().get(2).getPicUrl()), R.drawable.paihangbang_touxiang);
                }else if (cardInfo.getUsersList().size()==4){
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);
                    avatar3.setVisibility(View.VISIBLE);
                    avatar4.setVisibility(View.VISIBLE);

                    ImageLoader.loadWithPlaceholder(avatar1, ImageLoader.toUri(cardInfo.getUsersList().get(0).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoader.loadWithPlaceholder(avatar2, ImageLoader.toUri(cardInfo.getUsersList().get(1).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoader.loadWithPlaceholder(avatar3, ImageLoader.toUri(cardInfo.getUsersList().get(2).getPicUrl()), R.drawable.paihangbang_touxiang);
                    ImageLoader.loadWithPlaceholder(avatar4, ImageLoader.toUri(cardInfo.getUsersList().get(3).getPicUrl()), R.drawable.paihangbang_touxiang);
                }
                // The tip is built only inside the non-empty-list check. With a join count of 12,
                // the string contains "12", and setHighlightText colors that substring with
                // cet_color5.
                String tip = "已有"+cardInfo.getJoinNum()+"个同学参与";
                joinText.setHighlightText(tip,""+cardInfo.getJoinNum(),context.getResources().getColor(R.color.cet_color5));
            }
        }
        // This runs whether or not cardInfo was present, so the card image is always clickable.
        bindClickListener();
    }

    private void bindClickListener(){
        // Each click on the card image is passed to a CardImageClickConsumer built with this
        // fragment.
        com.jakewharton.rxbinding2.view.RxView.clicks(cardImage).subscribe(new CardImageClickConsumer(this));
    }

    /**
     * Nothing is loaded here; all card setup happens in showCard.
     */
    @Override
    public void initData() {

    }
}
