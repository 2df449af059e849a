/*
 * Adapter for a list of joke rows, each a map of strings, shown in one of two modes chosen at
 * construction. Picture mode inflates a picture row, shows the "content" text, and has Ion load
 * the "url" image into a GifImageView. Any other mode value inflates a text row and shows
 * "content" and "updatetime".
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.tool.ToolUtils;
import com.ralnebex_itpmp.R;
import com.felipecsl.gifimageview.library.GifImageView;
import com.koushikdutta.ion.Ion;

import java.util.List;
import java.util.Map;

public class LaughListAdapter extends BaseAdapter {
	/**
	 * Laugh 模式：1 word；2 pic
	 */
	public final static int Laugh_mode_type_word = 1;
	/**
	 * Any mode other than this value, including 1 or the default 0, takes the text-row path in
	 * getView.
	 */
	public final static int Laugh_mode_type_pic = 2;
	
    private Context context;

    private LayoutInflater inflater;

    /**
     * Rows come from this caller-owned list; getCount and getItem read it directly.
     */
    private List<Map<String, String>> list;
    
    private int m_modeType = 0;

    public LaughListAdapter(Context context, List<Map<String, String>> list,int modeType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.m_modeType = modeType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row map must hold "content", plus "url" in picture mode or "updatetime" otherwise,
        // because a missing key makes toString throw.
        Map<String, String> map = list.get(position);
        Holder holder = null;
        // 每次都重新创建条目视图，不复用 convertView
        holder = new Holder();
        // The mode picks both the layout and which holder view gets filled, and the second mode
        // check further down must match the first.
        if (Laugh_mode_type_pic == m_modeType) {
        	convertView = inflater.inflate(R.layout.laugh_pic_item_main, null);
        	holder.laugh_pic = (GifImageView) convertView.findViewById(R.id.laugh_pic);
        } else {
        	convertView = inflater.inflate(R.layout.laugh_word_item_main, null);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
        }
        holder.content = (TextView) convertView.findViewById(R.id.tv_content);
        convertView.setTag(holder);

        holder.content.setText(map.get("content").toString());
        if (Laugh_mode_type_pic == m_modeType) {
            holder.picUrl = map.get("url").toString();
        	// An OutOfMemoryError during the image load is caught, and the row still returns with
        	// its text while a dialog asks the user to rest.
        	try{
                Ion.with(context).load(map.get("url").toString()).intoImageView(holder.laugh_pic);
        	}catch(OutOfMemoryError e){
        		e.printStackTrace();
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，图片看的挺多呀，您眼睛也累了，请退出歇会！！！", context);
        	}
        } else {
        	holder.time.setText(map.get("updatetime").toString());
        }
        return convertView;
    }

    class Holder {
        public TextView content;
        public GifImageView laugh_pic;
        public String picUrl;
        public TextView time;
    }

    public void destroy() {
    }
    

    /**
     * Click handler that downloads the GIF bytes for one address and plays them in the given view,
     * skipping empty or null downloads.
     */
    public class MyGifImageViewClick implements View.OnClickListener {

    	private GifImageView m_gifImageView;
    	private String m_picUrl;
    	
    	
    	public MyGifImageViewClick(GifImageView gifImageView,String picUrl){
    		m_gifImageView = gifImageView;
    		m_picUrl = picUrl;
    	}
    	
		@Override
		public void onClick(View v) {
			new GifDataDownloader() {
                @Override
                protected void onPostExecute(final byte[] bytes) {
                    if (bytes != null && bytes.length > 0) {
                    	m_gifImageView.setBytes(bytes);
                    	m_gifImageView.startAnimation();
                    }
                }
            }.execute(m_picUrl);
		}
    }
    
}
