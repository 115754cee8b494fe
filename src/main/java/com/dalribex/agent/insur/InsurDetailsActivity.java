/*
 * Shows one insurance type passed in the intent as "insur_detail": its name, protection level,
 * purchase advice and remarks, each copied into its text view only when non-null. Without that
 * extra the screen finishes at once, and the close button clears the frame's background before
 * finishing.
 */
package com.dalribex.agent.insur;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.response.InsuranceTypeModel;

/**
 * 车险详情
 * 
 */
public class InsurDetailsActivity extends BaseActivity {
	// 险种名称
	@InjectView(R.id.insur_title_text) TextView insurTitle;
	// 报价推荐
	@InjectView(R.id.recomm_text) TextView recommTextView;
	// 险种保障等级
	@InjectView(R.id.insur_project_text) TextView insurProject;
	@InjectView(R.id.buy_score_text) TextView buyScoreText;
	@InjectView(R.id.base_frame) FrameLayout baseFrame;

	@OnClick(R.id.btn_close) public void closeWind() {
		// Resource id 0 removes the frame's background.
		baseFrame.setBackgroundResource(0);
		finish();
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_insur_details_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceTypeModel typeModel = (InsuranceTypeModel) getIntent()
				.getSerializableExtra("insur_detail");
		if (typeModel == null) {
			finish();
			return;
		}
		initViewInDate(typeModel);
	}

	private void initViewInDate(InsuranceTypeModel typeModel) {
		// A null field leaves the text the layout already holds.
		if (typeModel.getName() != null) {
			insurTitle.setText(typeModel.getName());
		}
		if (typeModel.getProtect() != null) {
			insurProject.setText(typeModel.getProtect());
		}
		if (typeModel.getBuyCas() != null) {
			recommTextView.setText(typeModel.getBuyCas());
		}
		if (typeModel.getBuyRemarks() != null) {
			buyScoreText.setText(typeModel.getBuyRemarks());
		}
	}
}
