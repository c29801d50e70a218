package duia.living.sdk.core.widget.stk;

import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;

/**
 * An option in the live practice panel: while answering the option and whether the user picked it;
 * after the end, the option's statistics.
 */
public class SelectorOptionEntity {

    public boolean selected;
    private PracticeInfo.Option option;
    private PracticeStatisInfo.OptionStatis awsered_option;

    public SelectorOptionEntity(PracticeInfo.Option option) {
        this.option = option;
    }

    public SelectorOptionEntity(PracticeStatisInfo.OptionStatis awsered_option) {
        this.awsered_option = awsered_option;
    }

    public PracticeInfo.Option getOption() {
        return option;
    }

    public PracticeStatisInfo.OptionStatis getAwsered_option() {
        return awsered_option;
    }
}
