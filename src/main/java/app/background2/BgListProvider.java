/*
 * Builds background lists on request. loadList returns a new PresetBgList for the given mode, fed
 * with the downloaded groups from ListLoader. getCountAt reads CollageBgList's static page count
 * for the position given at construction, which reflects the most recently built CollageBgList.
 */
package app.background2;

import android.content.Context;

import org.obvivex.onlinestore.activity.OnlineBgStoreActivity;

import loader.ListLoader;

public class BgListProvider  {
    private final Context context;
    
    
    private int position = 0;
    

    public BgListProvider(Context context) {
        this.context = context;
    }

    public BgListProvider(Context context, int pos) {
    	this.context = context;
        position = pos;
    }

    public PresetBgList loadList(int folderindex, int mode) {

        PresetBgList resourceList  = new PresetBgList(this.context,  mode, ListLoader.loadList(OnlineBgStoreActivity.STORE_TYPE));

        return resourceList;
    }
    

    
    public int getCountAt() {
        return CollageBgList.countAt(position);
    }
    
   public String getLabel(int id) {

        String str = "";

        return str;
    }
}
