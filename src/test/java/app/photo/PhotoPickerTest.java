/*
 * Builds a plain activity and attaches a PhotoPicker whose callback collects result files. It
 * feeds handleResult an album intent pointing at a PNG written with ImageIO into the app's files
 * directory. Native graphics mode runs real bitmap code, so the output file can be read back and
 * measured.
 */
package app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The account page's avatar picker: a picked photo comes back as a square JPEG file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    private final List<File> results = new ArrayList<>();
    private Activity activity;
    private PhotoPicker picker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new PhotoPicker(activity, (file, uri) -> results.add(file), true);
    }

    private Intent albumPick(int width, int height) throws Exception {
        File photo = new File(activity.getFilesDir(), "album.png");
        // A black image of the given size; only its dimensions matter to the checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
        return new Intent().setData(Uri.fromFile(photo));
    }

    @Test
    public void anAlbumPhotoComesBackAsASquareJpeg() throws Exception {
        // Starts the album pick before its result is handed back, as happens on a device.
        picker.pickFromAlbum();
        picker.handleResult(Activity.RESULT_OK, PhotoPicker.REQUEST_ALBUM, albumPick(60, 40));
        assertEquals(1, results.size());
        File file = results.get(0);
        assertTrue(file.getName().endsWith(".jpg"));
        BufferedImage jpeg = ImageIO.read(file);
        // A 60×40 pick comes back 40×40, so the square's side is the shorter edge.
        assertEquals(40, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
    }

    @Test
    public void cancelledPicksAndOtherRequestsAreLeftAlone() throws Exception {
        picker.handleResult(Activity.RESULT_CANCELED, PhotoPicker.REQUEST_ALBUM, albumPick(60, 40));
        // A successful result under request code 1 is expected to be ignored as not one of the
        // picker's requests.
        picker.handleResult(Activity.RESULT_OK, 1, albumPick(60, 40));
        assertEquals(0, results.size());
    }
}
