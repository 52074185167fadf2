package Custom;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Wraps SharedPreferences access by file name; every call reopens the named file in private
 * mode, so one instance can serve several preference files.
 */
public class Get_Set {
    Context context;
    SharedPreferences get_set;
    SharedPreferences.Editor getseteditor;
    public Get_Set(Context context) {                   //Constructor
        this.context = context;
    }

    /**
     * Returns Default_value when the key is absent; a key stored with a non-string value makes
     * getString throw ClassCastException.
     */
    public String get_sp_string(String shared_pref_key,String getStringKey , String Default_value){    //Reads one string value from shared pref
        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        return get_set.getString(getStringKey, Default_value);
    }
    public int get_sp_int(String shared_pref_key,String getStringKey , int Default_value){    //Reads one int value from shared pref
        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        return get_set.getInt(getStringKey, Default_value);
    }
    public void set_sp_string(String shared_pref_key,String setStringKey,String setValue){
        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        getseteditor = get_set.edit();
        getseteditor.putString(setStringKey, setValue);
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        getseteditor.commit();
    }
    public void set_sp_int(String shared_pref_key,String setStringKey,int setValue){
        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        getseteditor = get_set.edit();
        getseteditor.putInt(setStringKey, setValue);
        getseteditor.commit();
    }

    /**
     * Counts every entry in the file, whatever its type; an empty or never-created file gives 0.
     */
    public int get_sp_size(String shared_pref_key){

        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        Map<String,?> keys = get_set.getAll();

        return keys.size();
    }
    public void clear_sp(String shared_pref_key){

        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        getseteditor = get_set.edit();
        getseteditor.clear();
        getseteditor.commit();
    }
    /**
     * Removes the key whatever type its value has, not only strings; an absent key is a no-op.
     */
    public void rem_sp_string(String shared_pref_key,String setStringKey){
        get_set = context.getSharedPreferences(shared_pref_key, Context.MODE_PRIVATE);
        getseteditor = get_set.edit();
        getseteditor.remove(setStringKey);
        getseteditor.commit();
    }


    }
