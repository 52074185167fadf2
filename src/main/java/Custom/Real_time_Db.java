/*
 * Copies the twelve slide keys (image, type and id for slides 1 to 4) from the shared Remote
 * Config instance into a public map once, at construction, and serves them back by key. No fetch
 * or activation happens here, so the map holds whatever values the instance had when the object
 * was built.
 */
package Custom;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class Real_time_Db {

    private Context context;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    long cacheExpiration = 3600; // 1 hour in seconds.
    public HashMap<String,String> hashMap = new HashMap<>();
    public Real_time_Db(Context contexts){
        context = contexts;
        Real_time_Dbs();
        fetch_Data();

    }
    public void Real_time_Dbs(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
    /**
     * Later Remote Config changes reach the map only if this is called again; each call overwrites
     * the same twelve entries.
     */
    public void fetch_Data(){        hashMap.put("Img_1",mFirebaseRemoteConfig.getString("Img_1"));
        hashMap.put("Type_1",mFirebaseRemoteConfig.getString("Type_1"));
        hashMap.put("Id_1",mFirebaseRemoteConfig.getString("Id_1"));
        hashMap.put("Img_2",mFirebaseRemoteConfig.getString("Img_2"));
        hashMap.put("Type_2",mFirebaseRemoteConfig.getString("Type_2"));
        hashMap.put("Id_2",mFirebaseRemoteConfig.getString("Id_2"));
        hashMap.put("Img_3",mFirebaseRemoteConfig.getString("Img_3"));
        hashMap.put("Type_3",mFirebaseRemoteConfig.getString("Type_3"));
        hashMap.put("Id_3",mFirebaseRemoteConfig.getString("Id_3"));
        hashMap.put("Img_4",mFirebaseRemoteConfig.getString("Img_4"));
        hashMap.put("Type_4",mFirebaseRemoteConfig.getString("Type_4"));
        hashMap.put("Id_4",mFirebaseRemoteConfig.getString("Id_4"));}
        /**
         * Returns null for any key other than the twelve copied ones.
         */
        public String get_data(String key){
        return hashMap.get(key);
        }
    }
