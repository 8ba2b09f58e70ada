/*
 * Shows a teacher's rating summary and the comments on that teacher. onCreate reads the teacher id
 * from the intent and sends two GET requests through HttpConnect, with this activity as the
 * callback. Request code 1 fetches the scores that fill seven rating bars and labels; code 2
 * fetches the comment list for the adapter. onSuccess dispatches on that code, so the two replies
 * can be handled in either order. Failures are ignored.
 */
package com.zallaro.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.adapter.CommentAdapter;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.vo.Comment;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.vo.Score;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity implements ConnectCallBack<String> {
	@InjectView(R.id.public_title)
	TextView mTvTitle;
	@InjectView(R.id.ratingBar1)
	RatingBar mRatingBar1;
	@InjectView(R.id.ratingBar2)
	RatingBar mRatingBar2;
	@InjectView(R.id.ratingBar3)
	RatingBar mRatingBar3;
	@InjectView(R.id.ratingBar4)
	RatingBar mRatingBar4;
	@InjectView(R.id.ratingBar5)
	RatingBar mRatingBar5;
	@InjectView(R.id.ratingBar6)
	RatingBar mRatingBar6;
	@InjectView(R.id.ratingBar7)
	RatingBar mRatingBar7;
	@InjectView(R.id.comment_textview1)
	TextView mTextView1;
	@InjectView(R.id.comment_textview2)
	TextView mTextView2;
	@InjectView(R.id.comment_textview3)
	TextView mTextView3;
	@InjectView(R.id.comment_textview4)
	TextView mTextView4;
	@InjectView(R.id.comment_textview5)
	TextView mTextView5;
	@InjectView(R.id.comment_textview6)
	TextView mTextView6;
	@InjectView(R.id.comment_textview7)
	TextView mTextView7;
	@InjectView(R.id.comment_listview)
	ListView mListView;
	/**
	 * -1 stands for "no id"; when the intent lacks the extra it is still sent, as the string "-1".
	 */
	private int teacherId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The title stays blank until the comment reply sets it to the comment count.
		mTvTitle.setText("");
		Intent intent = getIntent();
		if (intent != null) {
			teacherId = intent.getIntExtra("com.key.searchTeachers", -1);
		}
		// Concatenation turns the int into the parameter text, for example 42 becomes "42".
		request(teacherId + "");
		requestComment(teacherId + "");
	}

	private void request(String teacherId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("teacherId", teacherId);
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Request code 1 routes this reply to the first case in onSuccess.
		conn.teacherRequest(this, 1, Request.Method.GET, "/statscore", param, "statscore", false);
	}

	private void requestComment(String teacherId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("teacherId", teacherId);
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Request code 2 routes this reply to the second case, which reads the list from the
		// reply's "data" field.
		conn.teacherRequest(this, 2, Request.Method.GET, "/comments", param, "comments", true);
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {

		switch (requestCode) {
		case 1: {
			// Only message code 200 fills the ratings; any other code leaves the bars and labels
			// as the layout set them.
			if (msg.getCode() == 200) {
				Score score = JsonUtils.fromJson(result, Score.class);
				if (score != null) {
					// The pattern "0.00" always gives two decimals, for example 4.5 shows as 4.50.
					// Only the overall score gets the points suffix.
					DecimalFormat df = new DecimalFormat("0.00");
					mRatingBar1.setRating(score.getColligateScore());
					mTextView1.setText(df.format(score.getColligateScore()) + "分");

					mRatingBar2.setRating(score.getDesignScore());
					mTextView2.setText(df.format(score.getDesignScore()));

					mRatingBar3.setRating(score.getEffectScore());
					mTextView3.setText(df.format(score.getEffectScore()));

					mRatingBar4.setRating(score.getEthicsScore());
					mTextView4.setText(df.format(score.getEthicsScore()));

					mRatingBar5.setRating(score.getRespectScore());
					mTextView5.setText(df.format(score.getRespectScore()));

					mRatingBar6.setRating(score.getAmbienceScore());
					mTextView6.setText(df.format(score.getAmbienceScore()));

					mRatingBar7.setRating(score.getEnvScore());
					mTextView7.setText(df.format(score.getEnvScore()));
				}
			}
			break;
		}
		case 2: {
			try {
				// The comment array is taken from the "data" field and parsed into Comment objects
				// through a Gson TypeToken, because the generic list type is lost at runtime.
				String json = new JSONObject(result).optString("data");
				ArrayList<Comment> data = JsonUtils.fromJson(json, new TypeToken<ArrayList<Comment>>() {});
				// The title shows the count followed by the comment label, for example 3 comments
				// gives "3条评论".
				mTvTitle.setText(data.size() + "条评论");
				CommentAdapter adapter = new CommentAdapter(this, data);
				mListView.setAdapter(adapter);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		default:
			break;
		}
	}

	/**
	 * Failures of both requests are dropped, so the screen keeps its blank title and default
	 * ratings.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {

	}

	public void onBack(View v) {
		finish();
	}
}
