/*
 * Adapts a list of Subject_Info records to rows showing a name, a time, a playing icon and a
 * badge. Each getView call inflates a fresh row and holder, fills them from the record at that
 * position, and shows a badge only for hot records. The inner click listener loads a URL given to
 * it into the web view passed to the constructor.
 */
package com.ralnebex.famous_hall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.model.Subject_Info;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.webview.VideoEnabledWebView;
import com.ralnebex.widgt.BadgeView;
import com.ralnebex_itpmp.R;

import java.util.List;

public class Subject_ListAdapter extends BaseAdapter{
    private List<Subject_Info> list;
    private LayoutInflater inflater;
    private Context context;
    public final static	int			Laugh_mode_type_word=1;
    public final static	int			Laugh_mode_type_pic =2;
    private VideoEnabledWebView  m_webView;
    /*************************************************************************************/
    public  Subject_ListAdapter(Context context, VideoEnabledWebView webView_In, List<Subject_Info> listIn) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list=listIn;
        m_webView=webView_In;
    }
    /*************************************************************************************/
    @Override
    public int getCount() {
        // The list is held by reference, so the caller's changes appear after
        // notifyDataSetChanged; a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are simply the row positions.
        return arg0;
    }
    /*************************************************************************************/
    class ViewHolder
    {
				public TextView name;
				public TextView time;
				public ImageView subj_icon;
				public String subjUrl;
				BadgeView  badge;
    }
    /*************************************************************************************/
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder=null;
        Subject_Info subjInfo =list.get(position);
        
        	// 每次都重新创建条目视图,不复用convertView
        	if(true)
        	{
        		holder=new ViewHolder();
        		convertView=inflater.inflate(R.layout.item_subject_view, null);
        		holder.subj_icon=(ImageView) convertView.findViewById(R.id.subject_icon);
        		holder.name=(TextView)convertView.findViewById(R.id.name);
        		holder.time=(TextView)convertView.findViewById(R.id.time);
        		// The badge wraps the row's hot TextView, so a new badge is made along with each
        		// new row.
        		holder.badge  = new BadgeView(context, (TextView)convertView.findViewById(R.id.hot));
        		convertView.setTag(holder);
        	}
        	else
        	{
        		holder=(ViewHolder)convertView.getTag();
        	}
            if(0==subjInfo.getState())
            {
            	holder.name.setText(subjInfo.getName());
            }
            else
            {
            	holder.name.setText(subjInfo.getName());
            }
            holder.time.setText(subjInfo.getTime());
            
    		BitmapCache bitMap=BitmapCache.getInstance();
    	    // Every row gets the same playing icon, fetched through the shared BitmapCache
    	    // instance.
    	    holder.subj_icon.setImageBitmap(bitMap.getBitmap(R.drawable.ic_chapter_state_playing_20dp,context));
            // hot_flag 1 with free 1 shows "Free!", hot_flag 1 with any other free shows "Hot!",
            // and any other hot_flag hides the badge; both shown cases use white size-12 text on
            // red.
            if(1==subjInfo.getHot_flag())
            {
            	if(1==subjInfo.getFree())
            	{
            		holder.badge.setText("Free!");
            	}
            	else
            	{
            		holder.badge.setText("Hot!");
            	}	
            	holder.badge.setTextColor(Color.WHITE);
            	holder.badge.setBadgeBackgroundColor(Color.RED);
            	holder.badge.setTextSize(12);
            	holder.badge.show();
            }
            else
            {
            	holder.badge.hide();
            }
           
        return convertView;
    }
    /*************************************************************************************/
    public void destroy() {
    	
	}
    /**
     * Binds one URL at construction; each click clears the adapter's web view and then loads that
     * URL.
     */
    public class SubjectItemClickListenEvent implements View.OnClickListener {
		
    	private	String  video_url=null;
    	public SubjectItemClickListenEvent(String url)
    	{
    		video_url=url;
    	}
    	@Override
		public void onClick(View v) {
    	
   	    	m_webView.clearView();
   	    	m_webView.loadUrl(video_url);
		}
	};
}
