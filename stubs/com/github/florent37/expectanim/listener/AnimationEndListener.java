// Stand-in for ExpectAnim (com.github.florent37.expectanim, not served on Maven Central): just the
// members the app calls; declared end states animated with the platform ValueAnimator.
package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimationEndListener {
    void onAnimationEnd(ExpectAnim expectAnim);
}
