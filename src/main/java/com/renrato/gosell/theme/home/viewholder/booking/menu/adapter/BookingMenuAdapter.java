/*
 * Shows a list of collapsible menu items as square image tiles with a name, and reports taps to a
 * listener. The constructor derives the tile size from the screen width, and each new view holder
 * applies that size to its container and image. onBindViewHolder fills in the name and image and
 * installs the click handler. setMenu only stores the list without notifying the adapter, so the
 * caller must refresh it after setting data.
 */
package com.renrato.gosell.theme.home.viewholder.booking.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

import java.util.List;

public class BookingMenuAdapter extends RecyclerView.Adapter<BookingMenuAdapter.BookingMenuViewHolder> {

    private List<CollapsibleMenuItem> data;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private BookingMenuListener listener;

    public BookingMenuAdapter(int widthScreen) {
        // Scales a 60-unit square against a 375-unit reference width: a 1080-pixel screen gives 60
        // * 1080 / 375.0 = 172.8, truncated to 172 for both width and height.
        imageWidth = imageHeight = (int) (60 * widthScreen / 375.0);
    }

    @NonNull
    @Override
    public BookingMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_booking_menu, viewGroup, false);
        return new BookingMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookingMenuViewHolder bookingMenuViewHolder, int position) {
        bookingMenuViewHolder.tvTitle.setText(data.get(position).getName());
        bookingMenuViewHolder.ivImage.loadImage(data.get(position).getCollectionImage());

        // The position goes in the tag so the click handler looks up the row bound at that moment.
        // Rebinding a recycled holder overwrites both the tag and the listener.
        bookingMenuViewHolder.llContainer.setTag(position);
        bookingMenuViewHolder.llContainer.setOnClickListener(view -> {
            if (listener != null) {
                int clickedPosition = (int) bookingMenuViewHolder.llContainer.getTag();
                listener.onMenuClick(data.get(clickedPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setMenu is called, or after it is given null, the list shows no rows.
        if (data == null) return 0;
        return data.size();
    }

    public void setMenu(List<CollapsibleMenuItem> data) {
        this.data = data;
    }

    public void setListener(BookingMenuListener listener) {
        this.listener = listener;
    }

    class BookingMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_booking_menu_ll_container)
        LinearLayout llContainer;

        @BindView(R.id.item_booking_menu_tv_name)
        TextView tvTitle;

        @BindView(R.id.item_booking_menu_iv_image)
        RoundedImageViewPlus ivImage;

        public BookingMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llContainer.getLayoutParams().width = imageWidth;
            ViewGroup.LayoutParams imageLp = ivImage.getLayoutParams();
            imageLp.width = imageWidth;
            imageLp.height = imageHeight;
            ivImage.setLayoutParams(imageLp);
        }
    }

    public interface BookingMenuListener {
        void onMenuClick(CollapsibleMenuItem item);
    }
}
