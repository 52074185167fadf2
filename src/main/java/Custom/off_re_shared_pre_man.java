package Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Keeps recipes for offline use in the "offline_recipe" preferences, six keys per recipe:
 * "<id>_0" id, "_1" name, "_2" ingredients as a JSON array of strings, "_3" method, "_4" image as
 * Base64 and "_5" image link.
 */
public class off_re_shared_pre_man {
    /**
     * Keys per recipe. save_recipe and remove_recipe both loop up to it, so a new field needs a
     * slot in values at the matching index.
     */
    public static final int FIELDS = 6;

    public void save_recipe(Context context, String Re_id, String Re_name, String Re_ing, String Re_method,
                            Bitmap Re_img, String Re_img_link) {
        // Index i is stored under "<id>_i", e.g. the name of recipe 11 under "11_1".
        String[] values = {Re_id, Re_name, Re_ing, Re_method, bitmapToBase64(Re_img), Re_img_link};
        Get_Set get_set = new Get_Set(context);
        for (int i = 0; i < FIELDS; i++) {
            get_set.set_sp_string("offline_recipe", Re_id + "_" + i, values[i]);
        }
    }

    public void remove_recipe(Context context, String Re_id) {
        Get_Set get_set = new Get_Set(context);
        for (int i = 0; i < FIELDS; i++) {
            get_set.rem_sp_string("offline_recipe", Re_id + "_" + i);
        }
    }

    // A recipe whose image never loaded is saved with an empty image.
    private String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The quality 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }
}
