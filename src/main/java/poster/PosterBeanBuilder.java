package poster;

import com.evdanix.posters.model.PosterBean;

/**
 * Builds the poster that opens a plain web page in the poster web screen: its url (content),
 * the page title (topTitle) and the button text.
 */
public class PosterBeanBuilder {

    public PosterBean build(String url, String title, String buttonText) {
        PosterBean bean = new PosterBean();
        bean.setContent(url);
        bean.setTopTitle(title);
        bean.setJumpButtonText(buttonText);
        return bean;
    }
}
