/*
 * Offers a choice among bank cards cached in preferences and hands the chosen one back to
 * whichever screen started it for a result. init parses the cached JSON into BankInfoModel
 * objects, binds them to the list and attaches the tap handler.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.wallet.adapter.SelectBankAdapter;
import com.zallaro.student.wallet.vo.BankInfoModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择银行卡界面
 */
@ContentView(R.layout.activity_select_bank)
public class SelectBankActivity extends BaseActivity{

	@InjectView(R.id.public_title)
	TextView mTitle;
	
	@InjectView(R.id.select_bank_listview)
	ListView mListView;
	
	private SelectBankAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	

	private void init(){
		mTitle.setText(getString(R.string.select_bank));
		
		//读取缓存
		String jBanklist = PreferenceUtils.getString(this, "bankcard.list");
		// With no cached list, or JSON that fails to parse, no adapter or item listener is
		// attached, so the screen shows an empty list.
		if (!TextUtils.isEmpty(jBanklist)){
			try {
				// The anonymous TypeToken subclass keeps the generic ArrayList<BankInfoModel>
				// type, so Gson builds typed elements instead of plain maps.
				Type type = new TypeToken<ArrayList<BankInfoModel>>(){}.getType();
			    Gson gson = new Gson();
			    List<BankInfoModel> data = gson.fromJson(jBanklist, type);
				adapter = new SelectBankAdapter(this, data, R.layout.select_bank_item);
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						BankInfoModel bankInfoModel = (BankInfoModel) adapter.getItem(position);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("select.bank.info", bankInfoModel);
						intent.putExtras(bundle);
						// The caller must check for result code 100 and read the card from the
						// "select.bank.info" extra. The card travels as a Serializable, so
						// BankInfoModel has to stay serializable.
						setResult(100, intent);
						finish();
					}
				});

			} catch (JsonSyntaxException e) {
				// Parse errors are only logged, leaving the screen open with nothing selectable.
				e.printStackTrace();
			}
		}
	}

	public void onBack(View v) {
		finish();
	}

}
