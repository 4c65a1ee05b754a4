package viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager：startAutoScroll 之后每隔 interval 毫秒翻到下一页；
 * cycle 为 true 时最后一页之后回到第一页，否则停在最后一页
 */
public class AutoScrollViewPager extends ViewPager {

	/** 默认翻页间隔(毫秒) */
	public static final long DEFAULT_INTERVAL = 3000;
	private long interval = DEFAULT_INTERVAL;
	private boolean isCycle = true;
	private Handler handler = new Handler();

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter == null || adapter.getCount() <= 1) {
				handler.postDelayed(this, interval);
				return;
			}
			int next = getCurrentItem() + 1;
			if (next >= adapter.getCount()) {
				if (!isCycle) {
					return;
				}
				next = 0;
			}
			setCurrentItem(next, true);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 开始自动翻页；重复调用只保留一个计时 */
	public void startAutoScroll() {
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}
}
