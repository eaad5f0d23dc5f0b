/*
 * Menu row view that inflates item_pesonal_fragment_menu into itself and shows an icon and a
 * title. The XML constructor reads these from the persoan_menu_item attributes. Both constructors
 * end by calling init, which copies mTitletext and mIconRes into the views, so those fields must
 * be set before init runs.
 */
package module.newe.qwy.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import module.newe.qwy.R;

public class PersonalFragmentMenuItemView extends FrameLayout {
    private ImageView mIvImage;
    private TextView mTvTitle;
    private String mTitletext;
    private int mIconRes;

    /**
     * With no attributes, mTitletext stays null and mIconRes stays 0, and init applies both
     * unchanged.
     */
    public PersonalFragmentMenuItemView(@NonNull Context context) {
        super(context);
        init(context);
    }


    public PersonalFragmentMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.persoan_menu_item);
        if (typedArray != null) {
            mTitletext = typedArray.getString(R.styleable.persoan_menu_item_title_text);
            // Falls back to pic_empty when the icon attribute is absent.
            mIconRes = typedArray.getResourceId(R.styleable.persoan_menu_item_person_menu_icon, R.drawable.pic_empty);
            typedArray.recycle();
        }
        init(context);
    }

    public void init(Context context) {
        // Because this view is passed as the root, the layout is attached here and the lookups
        // search this view's children.
        View view  = View.inflate(context, R.layout.item_pesonal_fragment_menu, this);
        mIvImage = (ImageView) view.findViewById(R.id.iv_icon);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(mTitletext);
        mIvImage.setImageResource(mIconRes);
    }

    public ImageView getIvImage() {
        return mIvImage;
    }

    /**
     * Only swaps the stored reference; the view already attached in the layout stays in place and
     * keeps showing.
     */
    public void setIvImage(ImageView ivImage) {
        mIvImage = ivImage;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        mTvTitle = tvTitle;
    }
}
