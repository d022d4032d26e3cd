/*
 * Pages through notice images, one ImageView per notice edge. For each page it picks an image URL
 * in the persisted app language, else the one flagged default, else the first. It then loads
 * baseUrl plus that URL with Glide, showing a spinning placeholder until the image arrives. Taps
 * are forwarded to an optional listener along with the page position.
 */
package io.lorrerel.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.CircularProgressDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class LorreRelNoticeAdapter extends PagerAdapter {
    private Context context;
    private NoticeCountQuery.NoticeApp noticeApp;
    private ImageClickListener listener;

    interface ImageClickListener {
        void onClick(View v, int index);
    }

    public LorreRelNoticeAdapter(Context context, NoticeCountQuery.NoticeApp noticeApp) {
        this.context = context;
        this.noticeApp = noticeApp;
    }

    @Override
    public int getCount() {
        // Page count equals the number of edges; positions index straight into edges().
        return noticeApp.edges().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the match.
        return view == object;
    }

    void setOnImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);

        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setColorSchemeColors(Color.WHITE);
        circularProgressDrawable.setStrokeWidth(10.0f);
        circularProgressDrawable.setCenterRadius(60.0f);

        circularProgressDrawable.start();

        String url = "";
        // Only the language part is compared, e.g. a stored "pt-BR" matches images whose lang is
        // "pt".
        String locale = LorreRelLocale.getPersistedData(LorreRel.getInstance().getApplicationContext(), Locale.getDefault()).getLanguage();

        try {

            for (NoticeCountQuery.Image image : noticeApp.edges().get(position).node().image()) {
                if(image!=null && image.lang() != null && image.lang().equals(locale)) {
                    url = image.value();
                    break;
                }
            }

            if(TextUtils.isEmpty(url)) {
                for (NoticeCountQuery.Image image : noticeApp.edges().get(position).node().image()) {
                    if(image!=null && image.default_() != null && image.default_()) {
                        url = image.value();
                        break;
                    }
                }
            }

            // The last resort is the first image in the list, whatever its language or flag.
            if(TextUtils.isEmpty(url)) {
                LorreRelLog.w("Not found Image Url. Use zero index image.");
                if(noticeApp.edges().get(position).node().image().size() > 0) {
                    url = noticeApp.edges().get(position).node().image().get(0).value();
                } else {
                    LorreRelLog.e("I can not find the image anywhere. Something wrong.");
                }
            }
        } catch (Exception e) {
            // On any exception the page still loads, using whatever url was found before it, which
            // may be empty.
            LorreRelLog.e("Exception occurs while fetching images", e);
        }

        Glide.with(context)
                .load(noticeApp.baseUrl() + url)
                .centerCrop()
                .placeholder(circularProgressDrawable)
                .into(imageView);

        // The view must be added to the container before it is returned, as PagerAdapter expects.
        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the pages are built still
                // receives clicks.
                if(listener != null) {
                    listener.onClick(v, position);
                }
            }
        });

        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view created in instantiateItem.
        container.removeView((View) object);
    }
}
