/*
 * Subclass of AlmeVioPingCeResult that adds nothing and passes score, audio path, assessment type
 * and recognition result straight to its parent.
 */
package app.data;

import com.evdanix.cet.entity.almevio.AlmeVioPingCeResult;
import com.evdanix.cet.entity.almevio.AlmeVioXunFeiDiscernRes;

public class AlmeVioPingCeResultWithDiscern extends AlmeVioPingCeResult
{
    public AlmeVioPingCeResultWithDiscern(int score, String mp3Path, int assessType, AlmeVioXunFeiDiscernRes xunFeiDiscernRes)
    {
        super(score, mp3Path, assessType, xunFeiDiscernRes);
    }
}
