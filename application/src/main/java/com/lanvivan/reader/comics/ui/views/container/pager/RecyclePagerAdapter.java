/*
 * Recycles page holders for a ViewPager. destroyItem hands a holder to onItemDestroyed, detaches
 * its view and queues it. instantiateItem reuses a queued holder before asking createItem for a
 * new one, then attaches and binds it. The holder itself is the page key returned to the pager,
 * and isViewFromObject matches it by its view. Because getItemPosition reports every page as gone,
 * a data change makes the pager destroy and rebuild all pages, so each one is rebound.
 */
package com.lanvivan.reader.comics.ui.views.container.pager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.Queue;

public abstract class RecyclePagerAdapter<VH extends RecyclePagerAdapter.ViewHolder> extends PagerAdapter {
    private final Queue<VH> recycledHolders = new LinkedList<>();
    private final SparseArray<VH> holdersByPosition = new SparseArray<>();

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem ( @NonNull ViewGroup container, int position, @NonNull Object object ) {
        VH item = ( VH ) object;
        onItemDestroyed(item, position);
        holdersByPosition.remove(position);
        container.removeView(item.itemView);
        recycledHolders.offer(item);
    }

    public void onItemDestroyed ( VH item, int position ) { }

    @NonNull
    public abstract VH createItem ( ViewGroup container );

    public abstract void bindItem ( VH item, int position );

    @Override
    @NonNull
    public Object instantiateItem ( @NonNull ViewGroup container, int position ) {
        VH item = recycledHolders.poll();
        if (item == null) {
            item = createItem(container);
        }
        // The view is attached before bindItem runs, so binding works on a view that is already
        // inside the container.
        holdersByPosition.put(position, item);
        container.addView(item.itemView, null);
        bindItem(item, position);
        return item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isViewFromObject ( @NonNull View view, @NonNull Object object ) {
        return ( ( VH ) object ).itemView == view;
    }

    @Override
    public int getItemPosition ( @NonNull Object object ) {
        return PagerAdapter.POSITION_NONE;
    }

    public static class ViewHolder {
        @NonNull public final View itemView;

        public ViewHolder ( View itemView ) {
            this.itemView = itemView;
        }
    }
}
