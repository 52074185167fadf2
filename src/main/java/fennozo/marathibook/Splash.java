/*
 * Shows a splash screen, waits 1.5 seconds on a background thread, then opens a next screen chosen
 * from the launch extras. If an Id is present, Type "Cat" leads to the category list and Type
 * "Item" to a single recipe, and both get a notification extra. Any other type, or no Id or extras
 * at all, leads to Main. While the first-launch flag is still "00", the welcome screen replaces
 * that choice. The thread that runs depends on whether mobile or Wi‑Fi is connected, and the
 * offline thread marks the intent as offline.
 */
package fennozo.marathibook;

import Custom.Get_Set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends AppCompatActivity {
    Intent intent;
    private Get_Set getSet;
    Thread thread, offline_thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        getSet = new Get_Set(getApplicationContext());


        Bundle b = getIntent().getExtras();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#353535"));
        }

        Log.v("get_extra_splash", String.valueOf(b));

        // With no extras at all, Main is the target.
        if (b == null) {
            intent = new Intent(this, Main.class);
        } else {
            Log.v("get_extra_splas", String.valueOf(b.get("Id")));
            if (b.get("Id") != null) {
                if (b.get("Type").equals("Cat")) {
                    intent = new Intent(this, Multi_recipe_Categories.class);
                    intent.putExtra("notification", "true");
                    intent.putExtra("cat", b.get("Id").toString());
                } else if (b.get("Type").equals("Item")) {
                    intent = new Intent(this, Single.class);
                    intent.putExtra("notification", "true");
                    intent.putExtra("Re_id", b.get("Id").toString());
                } else {
                    intent = new Intent(this, Main.class);
                }
            } else {
                intent = new Intent(this, Main.class);
            }
        }

        // When First_time_Launce is missing (default "00") or stored as "00", the welcome screen
        // overrides the choice made above.
        if (getSet.get_sp_string("get_set", "First_time_Launce", "00").equals("00")) {

            intent = new Intent(this, Welcome_activity.class);
        }

        // Used when a network connection is available
        thread = new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flag is read again after the wait, and Welcome_activity opens if it is still
                // "00". In either branch finish() takes the splash off the back stack.
                if (!getSet.get_sp_string("get_set", "First_time_Launce", "00").equals("00")) {
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Splash.this, Welcome_activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        // Used when offline; flags the next screen as offline
        offline_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The offline path does not recheck the flag and relies on the choice made in
                // onCreate. The extra is added to whichever intent was picked, including the
                // welcome screen.
                intent.putExtra("offline", "true");
                startActivity(intent);
                finish();
            }
        });
        // Only one of the two threads is started, and each finishes this activity after starting
        // the next one.
        if (isNetworkConnected()) {
            thread.start();
        } else {
            offline_thread.start();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi‑Fi count; any other connected type counts as offline.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Example: with Wi‑Fi connected and no mobile info, the result is true; with both
        // disconnected, it is false.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }
}
