/*
 * Binds the birthday list and the empty-state layout of the target activity by view id.
 * findRequiredView fails with an error when a view is absent, and reset clears both fields so the
 * activity holds no views afterwards.
 */
package com.dalribex.agent.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class ReminderBirthdayActivity$$ViewInjector<T extends ReminderBirthdayActivity>
		implements
			ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.birthday_list,
				"field 'birthdayList'");
		target.birthdayList = finder.castView(view, R.id.birthday_list,
				"field 'birthdayList'");
		view = finder.findRequiredView(source, R.id.not_birthday_linear,
				"field 'notBirthday'");
		target.notBirthday = finder.castView(view, R.id.not_birthday_linear,
				"field 'notBirthday'");
	}

	@Override
	public void reset(T target) {
		target.birthdayList = null;
		target.notBirthday = null;
	}
}
