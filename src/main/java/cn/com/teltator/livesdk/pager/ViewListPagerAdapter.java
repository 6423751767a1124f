/*
 * Shows a fixed list of ready-made views as pager pages, using each view itself as its page key.
 */
package cn.com.teltator.livesdk.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter{
 
  private List<View> views;
  public ViewListPagerAdapter(List<View> views) {
    this.views=views;
  }
   
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(views.get(position));
  }
 
  @Override
   public int getCount() {
     // A null list gives zero pages.
     if (views != null) {
       return views.size();
     }
    return 0;
  }
 
   @Override
  public Object instantiateItem(ViewGroup container, int position) {   
     container.addView(views.get(position));
    // The view is returned as the key so that isViewFromObject's identity check matches it.
    return views.get(position);
   }
 
   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view==object;
  }
 
}
