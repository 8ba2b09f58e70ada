/*
 * Shows a swipeable full-screen gallery of image addresses passed in the extras "DATA", "CUR" and
 * "IFDEL". The last one adds a delete button on the right of the title bar. The title shows the
 * page position, and separate listener classes receive this activity for page changes, image taps,
 * deletion and going back.
 */
package com.zallaro.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zallaro.student.R;
import com.zallaro.student.view.ViewPagerShowImg;

import java.util.ArrayList;

public class ShowImgActivity extends TopBaseActivity {

    boolean isDeletable = false;
    int curIndex = 0;

    ArrayList<CharSequence> imageList = new ArrayList<>();
    ArrayList<CharSequence> extraList = new ArrayList<>();

    ViewPagerShowImg viewPager;
    
    /**
     * The visible position is one-based; with curIndex 2 and five images the format gets 3 and 5.
     * It must be called again whenever curIndex or imageList changes.
     */
    final void updateTitle(){
        setTopTitle(String.format(getResources().getString(R.string.labels_PageC),
                        (curIndex + 1), imageList.size()));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        // The back button is shown and wired by hand here with BackClickListener rather than
        // through setBackOn.
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(new BackClickListener(this));
        if(getIntent().getExtras() != null){
            imageList = getIntent().getExtras().getCharSequenceArrayList("DATA");
            curIndex = getIntent().getExtras().getInt("CUR");
            isDeletable = getIntent().getExtras().getBoolean("IFDEL");
        }
        if(isDeletable){
            setRinghtText(R.string.labels_delete, new DeleteClickListener(this));
        }
        this.viewPager = (ViewPagerShowImg) findViewById(R.id.viewpager);
        this.viewPager.setData(imageList, true, ImageView.ScaleType.FIT_CENTER);
        // The start page is set before the page listener is attached, and updateTitle then labels
        // the page that was passed in.
        this.viewPager.setCurrentItem(curIndex);
        this.viewPager.setListener(new PageChangeListener(this));
        this.viewPager.setImgItemClickListener(new ImageClickListener(this));
        updateTitle();
    }
}
