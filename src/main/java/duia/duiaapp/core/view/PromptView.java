/*
 * Shows a one-time tip bubble chosen by an integer index from XML: the index picks the tip text
 * from one string array and the arrow corner from a parallel int array. After inflation the view
 * builds its content from a bundled layout and shows it only while PromptHelper says this tip is
 * still due. Tapping the text hides the bubble and records that in PromptHelper, so the tip stays
 * hidden from then on. isShown reports the bubble's own visibility rather than this view's.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.duiaapp.core.helper.ClickHelper;
import com.evdanix.tool_core.helper.PromptHelper;
import duia.duiaapp.core.utils.ShapeHelper;
import duia.duiaapp.res.R;

/**
 * 描述:  气泡提示框
 */

public class PromptView extends RelativeLayout {


    RelativeLayout contentLayout;
    Context context;
    /**
     * Index into both the PromptArray strings and the PromptArrow ints; -1 means XML gave no
     * index.
     */
    int tagId = -1;
    private int padSize = -1;//默认为-1 表示不会配置，不设置的情况下使用可以xml设置的值
    /**
     * Arrow corner per tip index: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right; for any
     * other value none of the four arrows is made visible.
     */
    private int[] arrowTypes;


    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PromptView);
        tagId = typedArray.getInteger(R.styleable.PromptView_TagId, -1);
        padSize = typedArray.getDimensionPixelOffset(R.styleable.PromptView_pad_size, -1);
        // The context that onFinishInflate reads is stored only for a non-negative index.
        if (tagId>=0){
            setContext(context);
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String[] prompts = context.getResources().getStringArray(R.array.PromptArray);
        arrowTypes = context.getResources().getIntArray(R.array.PromptArrow);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // addView below gives it default params.
        View root = inflater.inflate(R.layout.promptview, null);
        ImageView iv_top_left = (ImageView) root.findViewById(R.id.img_top_left);
        ImageView iv_top_right = (ImageView) root.findViewById(R.id.img_top_right);
        ImageView iv_bottom_left = (ImageView) root.findViewById(R.id.img_bottom_left);
        ImageView iv_bottom_right = (ImageView) root.findViewById(R.id.img_bottom_right);
        //根据类型确定箭头指向
        switch (arrowTypes[tagId]) {
            case 1:
                iv_top_left.setVisibility(VISIBLE);
                break;
            case 2:
                iv_top_right.setVisibility(VISIBLE);
                break;
            case 3:
                iv_bottom_left.setVisibility(VISIBLE);
                break;
            case 4:
                iv_bottom_right.setVisibility(VISIBLE);
                break;
        }
        //设置显示的内容
        TextView tv_content = (TextView) root.findViewById(R.id.tv_content);
        tv_content.setText(prompts[tagId]);
        //设置显示文字的背景
        RelativeLayout rl_content = (RelativeLayout) root.findViewById(R.id.rl_content);
        rl_content.setBackground(ShapeHelper.createBackground(5, 0, R.color.cl_303132, R.color.cl_303132));

        //设置整个布局的显示或者隐藏
        contentLayout = (RelativeLayout) root.findViewById(R.id.rl_layout);
        if (PromptHelper.isShowPrompt(context,tagId)) {
            contentLayout.setVisibility(VISIBLE);
        } else {
            contentLayout.setVisibility(GONE);
        }
        ClickHelper.setClickListener(tv_content, () -> {
            contentLayout.setVisibility(GONE);
            // Persisting false under this tagId makes isShowPrompt fail for this tip on later
            // inflations, so the bubble starts hidden.
            PromptHelper.setShowPrompt(context,tagId,false);
        });
        //设置箭头的距离
        switch (arrowTypes[tagId]) {
            case 1:
                RelativeLayout.LayoutParams par1 = (RelativeLayout.LayoutParams) iv_top_left.getLayoutParams();
                par1.leftMargin = padSize==-1?par1.leftMargin:padSize;
                break;
            case 2:
                RelativeLayout.LayoutParams par2 = (RelativeLayout.LayoutParams) iv_top_right.getLayoutParams();
                par2.rightMargin = padSize==-1?par2.rightMargin:padSize;
                break;
            case 3:
                RelativeLayout.LayoutParams par3 = (RelativeLayout.LayoutParams) iv_bottom_left.getLayoutParams();
                par3.leftMargin = padSize==-1?par3.leftMargin:padSize;
                break;
            case 4:
                RelativeLayout.LayoutParams par4 = (RelativeLayout.LayoutParams) iv_bottom_right.getLayoutParams();
                par4.rightMargin = padSize==-1?par4.rightMargin:padSize;
                break;
        }
        addView(root);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean isShown() {
        // Reflects the bubble layout that the tap handler hides, not this view's own visibility.
        return contentLayout.getVisibility()==VISIBLE;
    }
}
