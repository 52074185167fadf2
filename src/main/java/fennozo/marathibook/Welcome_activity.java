/*
 * Shows the welcome screen. Its start button writes "01" under "First_time_Launce" in the
 * "get_set" preferences, opens Main and finishes itself.
 */
package fennozo.marathibook;

import Custom.Get_Set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Welcome_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_);

        findViewById(R.id.btn_welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value but "00" tells Splash that the welcome was seen.
                new Get_Set(getApplicationContext()).set_sp_string("get_set", "First_time_Launce", "01");
                startActivity(new Intent(Welcome_activity.this, Main.class));
                // finish takes this screen off the back stack, so back from Main does not return
                // to it.
                finish();
            }
        });
    }
}
