/*
 * Lets the user choose one of two users stored under the "users" preference entry. Each name is
 * shown with its second character masked. The chosen user is saved as the current "user" and the
 * home screen is opened.
 */
package com.torrezo.application.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.UserEntity;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.SpUtils;

public class SelectPersonActivity extends BaseActivity {

    @BindView(R.id.rb_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_second)
    RadioButton rbSecond;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.ll_first)
    View first;
    @BindView(R.id.ll_second)
    View second;

    private List<UserEntity> users = null;

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.select_person);
    }

    @Override
    protected void loadData() {
        // The stored list must hold at least two users: get(1) throws on a shorter list, and a
        // null list fails here.
        users = (List<UserEntity>) SpUtils.getObject("userinfo", "users");
        String first = users.get(0).getName();
        String second = users.get(1).getName();

        StringBuilder builderFirst = new StringBuilder(first);
        StringBuilder builderSecond = new StringBuilder(second);
        // replace(1, 2, "*") masks the second character, so "ABC" becomes "A*C". For a
        // one-character name such as "A", the star is appended to give "A*", and an empty name
        // throws.
        tvFirst.setText(builderFirst.replace(1, 2, "*"));
        tvSecond.setText(builderSecond.replace(1, 2, "*"));
    }

    @OnClick
    public void onClick(View view) {
        // When the first button is not checked, the second user is saved, including when neither
        // button is checked.
        if (rbFirst.isChecked()) {
            SpUtils.putObject("userinfo", "user", users.get(0));
        } else {
            SpUtils.putObject("userinfo", "user", users.get(1));
        }
        openActivity(HomeActivity.class);
    }

    /**
     * Selecting by hand keeps the two radio buttons mutually exclusive, because each one has to
     * clear the other.
     */
    @OnClick
    public void selectFirst(View view) {
        rbFirst.setChecked(true);
        rbSecond.setChecked(false);
    }

    @OnClick
    public void selectSecond(View view) {
        rbFirst.setChecked(false);
        rbSecond.setChecked(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }
}
