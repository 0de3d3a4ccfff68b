/*
 * Walks a view tree depth first, clearing click listeners and removing all children of each group
 * after visiting them.
 */
package app.account;

import android.view.View;
import android.view.ViewGroup;

public class ViewCleaner {
  
    public static void recycleView(View view) {  
        if (view == null){  
            return;  
        }  
  
        if (view instanceof ViewGroup) {  
            try {  
                ViewGroup group = (ViewGroup) view;  
  
                int count = group.getChildCount();  
                for (int i = 0; i < count; i++){  
                    recycleView(group.getChildAt(i));  
                }  

                // Children are removed only after the loop has visited them, because the loop
                // reads them by index.
                group.removeAllViews();  
                group.setOnClickListener(null);
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
        }else{
            view.setOnClickListener(null);  
        }  
    }  
}
