/*
 * Screen that lists the birthdays carried by a customer item passed in the intent extra "item",
 * showing an empty-state layout instead when that list has no entries. A missing item or list
 * shows an error toast and closes the screen.
 */
package com.dalribex.agent.activity.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.adapter.BirthdayAdapter;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.response.CustomerItemModel;

public class ReminderBirthdayActivity extends BaseActivity {
	
	@InjectView(R.id.birthday_list)
	ListView birthdayList;
	@InjectView(R.id.not_birthday_linear)
	LinearLayout notBirthday;
	
	private BirthdayAdapter adapter = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_reminder_birthday_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.brithday_tip_text);
		CustomerItemModel item=(CustomerItemModel) getIntent().getSerializableExtra("item");
		if(item!=null&&item.getBirthdayList()!=null){
			if(item.getBirthdayList().size()>0){
				notBirthday.setVisibility(View.GONE);
				birthdayList.setVisibility(View.VISIBLE);
			}else{
				notBirthday.setVisibility(View.VISIBLE);
				birthdayList.setVisibility(View.GONE);
			}
			// Visibility is settled first and the adapter is filled either way, so an empty list
			// leaves the list view hidden with no rows.
			adapter = new BirthdayAdapter(this);
			birthdayList.setAdapter(adapter);
			adapter.addAllData(item.getBirthdayList());
			adapter.notifyDataSetChanged();
		}else{
			showToast(R.string.illegal_parameter);
			finish();
		}
	
	}

}
