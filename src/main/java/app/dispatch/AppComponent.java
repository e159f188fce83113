/*
 * Builds a component that stores a config and settings, then fills every provider field once in
 * the constructor and keeps them for the component's lifetime. Most fields come from
 * HashCombiner.lazyProvider, called with this component and an integer key. Three fields instead
 * wrap a TaskFactory built with keys 7, 18 and 4; the first two of these are placed inside a
 * DoubleCheck. getContext reads the Android Context out of the config's holder.
 */
package app.dispatch;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponent {
	/**
	 * Holds a reference to this same component.
	 */
	public final AppComponent self = this;
	public final AppConfig config;
	public final AppSettings settings;

	public final Provider firstLazy;
	public final Provider secondLazy;
	public final Provider thirdLazy;
	public final Provider lazyFactory;
	public final Provider fourthLazy;
	public final Provider fifthLazy;
	public final Provider sixthLazy;
	public final Provider seventhLazy;
	public final Provider eighthLazy;
	public final Provider ninthLazy;
	public final Provider tenthLazy;
	public final Provider eleventhLazy;
	public final Provider twelfthLazy;
	public final Provider secondLazyFactory;
	public final Provider thirteenthLazy;
	public final Provider fourteenthLazy;
	public final Provider fifteenthLazy;
	public final Provider sixteenthLazy;
	public final TaskFactory taskFactory;
	public final Provider seventeenthLazy;
	public final Provider eighteenthLazy;
	public final Provider nineteenthLazy;
	public final Provider twentiethLazy;
	public final Provider twentyFirstLazy;

	/**
	 * Keys are not assigned in numeric order, and each key is used only once. Every provider
	 * receives this before later final fields are set, so nothing should read those fields until
	 * the constructor returns.
	 */
	public AppComponent(AppConfig config, AppSettings settings) {
		// This local shadows the lazyFactory field. The field is only written through
		// this.lazyFactory.
		DoubleCheck lazyFactory;

		this.config = config;
		this.settings = settings;

		firstLazy = HashCombiner.lazyProvider(this, 1);
		secondLazy = HashCombiner.lazyProvider(this, 0);
		thirdLazy = HashCombiner.lazyProvider(this, 5);

		TaskFactory taskFactory = new TaskFactory(this, 7, 0);
		lazyFactory = new DoubleCheck();
		// Both DoubleCheck wrappers get the same setup: instance is set to UNINITIALIZED and
		// provider holds the TaskFactory.
		lazyFactory.instance = DoubleCheck.UNINITIALIZED;
		lazyFactory.provider = taskFactory;
		this.lazyFactory = lazyFactory;

		fourthLazy = HashCombiner.lazyProvider(this, 8);
		fifthLazy = HashCombiner.lazyProvider(this, 9);
		sixthLazy = HashCombiner.lazyProvider(this, 10);
		seventhLazy = HashCombiner.lazyProvider(this, 6);
		eighthLazy = HashCombiner.lazyProvider(this, 12);
		ninthLazy = HashCombiner.lazyProvider(this, 13);
		tenthLazy = HashCombiner.lazyProvider(this, 11);
		eleventhLazy = HashCombiner.lazyProvider(this, 17);
		twelfthLazy = HashCombiner.lazyProvider(this, 16);

		// Reuses the local taskFactory. The field this.taskFactory is assigned only later, from
		// the key-4 factory.
		taskFactory = new TaskFactory(this, 18, 0);
		lazyFactory = new DoubleCheck();
		lazyFactory.instance = DoubleCheck.UNINITIALIZED;
		lazyFactory.provider = taskFactory;
		secondLazyFactory = lazyFactory;

		thirteenthLazy = HashCombiner.lazyProvider(this, 19);
		fourteenthLazy = HashCombiner.lazyProvider(this, 15);
		fifteenthLazy = HashCombiner.lazyProvider(this, 20);
		sixteenthLazy = HashCombiner.lazyProvider(this, 14);
		taskFactory = new TaskFactory(this, 4, 0);
		this.taskFactory = taskFactory;
		seventeenthLazy = HashCombiner.lazyProvider(this, 3);
		eighteenthLazy = HashCombiner.lazyProvider(this, 2);
		nineteenthLazy = HashCombiner.lazyProvider(this, 21);
		twentiethLazy = HashCombiner.lazyProvider(this, 22);
		twentyFirstLazy = HashCombiner.lazyProvider(this, 23);
	}

	public final Context getContext() {
		// Assumes config.contextHolder is an ApplicationContextModule; any other type throws
		// ClassCastException.
		Context context = ((ApplicationContextModule) config.contextHolder).applicationContext;
		Preconditions.checkNotNullFromProvides(context);
		return context;
	}
}
