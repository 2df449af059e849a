/*
 * Adapts a list of Teacher_info records to rows showing name, level, two text fields and an icon.
 * The constructor configures and initialises the ImageLoader singleton and builds display options.
 * getView loads each icon with Ion from a fixed host prefix plus the record's icon path. destroy
 * shuts the ImageLoader down.
 */
package com.ralnebex.famous_hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.model.Teacher_info;
import com.ralnebex_itpmp.R;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tools.imagecache.AsyncBitmapLoader;

import java.util.List;

public class TeachShouye_ListAdapter extends BaseAdapter{
    private List<Teacher_info> list;
    private LayoutInflater inflater;
    private AsyncBitmapLoader asyncBitmapLoader;
    private Context context;
    private DisplayImageOptions 	m_Loadoptions;
    private ImageLoader 			m_imageLoader=null;
    public final static	int			Laugh_mode_type_word=1;
    public final static	int			Laugh_mode_type_pic =2;
    
    /*************************************************************************************/
    public  TeachShouye_ListAdapter(Context context,List<Teacher_info> listIn) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list=listIn;
        asyncBitmapLoader=new AsyncBitmapLoader();
        // Up to 3 loader threads run at priority NORM_PRIORITY - 2, i.e. 5 - 2 = 3, with a memory
        // cache of 10 * 1024 * 1024 = 10,485,760 bytes.
        ImageLoaderConfiguration config= new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
		.threadPoolSize(3) 
		.threadPriority(Thread.NORM_PRIORITY - 2) // 设置当前线程的优先级
		.denyCacheImageMultipleSizesInMemory()
		.memoryCacheSize(10 * 1024 * 1024) // 内存缓存大小
		.build();
        
        m_imageLoader=ImageLoader.getInstance();
        // init is called on the same singleton that m_imageLoader references.
        ImageLoader.getInstance().init(config);
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving the memory of each
		// decoded bitmap.
		m_Loadoptions = new DisplayImageOptions.Builder()
    	.cacheInMemory(true) //设置下载的图片是否缓存在内存中
    	.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
    	.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();

    }
    /*************************************************************************************/
    @Override
    public int getCount() {
        // Reads the caller's list directly; Famous_Teacher_Activity appends to that list and then
        // notifies the adapter.
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    /*************************************************************************************/
    class Holder
    {
				public TextView express;
				public TextView jianshao;
				public TextView level;
				public TextView name;
				public ImageView teacher_icon;
				public String picUrl;
    }
    /*************************************************************************************/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	Holder holder=null;
        Teacher_info teacherInfo =list.get(position);
        
        	// 每次都重新创建条目视图,不复用convertView
        	if(true)
        	{
        		holder=new Holder();
        		convertView=inflater.inflate(R.layout.item_teacher_shouye, null);
        		holder.teacher_icon=(ImageView) convertView.findViewById(R.id.teacher_icon);
        		holder.name=(TextView)convertView.findViewById(R.id.name);
        		holder.level=(TextView)convertView.findViewById(R.id.level);
        		holder.express=(TextView)convertView.findViewById(R.id.express);
        		holder.jianshao=(TextView)convertView.findViewById(R.id.jianshao);
        		convertView.setTag(holder);
        	}
            // Text comes straight from the record: getShouke fills express and getJieshao fills
            // jianshao.
            holder.name.setText(teacherInfo.getName());
    		holder.level.setText(teacherInfo.getLevel());
    		holder.express.setText(teacherInfo.getShouke());
    		holder.jianshao.setText(teacherInfo.getJieshao());
    		
    		try {
				// getIcon() must be non-null or toString throws. An OutOfMemoryError raised during
				// the load request is caught and printed, so the row is still returned.
				Ion.with(context).load("http://files.hall-media.example/"+teacherInfo.getIcon().toString()).intoImageView(holder.teacher_icon);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
        return convertView;
    }
    /*************************************************************************************/
    public void destroy() {
    	// Acts on the shared ImageLoader singleton, not on a copy owned by this adapter.
    	m_imageLoader.destroy();
	}
  /*************************************************************************************/
}
