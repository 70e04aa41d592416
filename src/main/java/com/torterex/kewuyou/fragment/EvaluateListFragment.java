/*
 * Shows one page-based list of evaluations of a single type, taken from the int argument
 * evaluation_type. BaseListFragment calls fetchData, which submits GetEvaluationListTask with code
 * 22 and the current page number and page size.
 */
package com.torterex.kewuyou.fragment;

import android.os.Bundle;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.EvaluationListAdapter;
import com.torterex.kewuyou.base.BaseListFragment;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.task.GetEvaluationListTask;
import com.torterex.kewuyou.task.GetEvaluationListTask.GetEvaluationListParams;

public class EvaluateListFragment
		extends BaseListFragment
{
	private int evaluationType;

	private void loadEvaluations(){
		GetEvaluationListTask getEvaluationListTask = new GetEvaluationListTask(this);
		getEvaluationListTask.what = 22;
		GetEvaluationListParams params = new GetEvaluationListParams();
		// The numeric type goes to the task as a string; with no arguments evaluationType stays 0.
		params.type = ""+this.evaluationType;
		params.page = ("" + pageNo);
		params.pageSize = ("" + getPageSize());
		getEvaluationListTask.input = params;
		getEvaluationListTask.submit();
	}

	@Override
	public ListBaseAdapter createAdapter(){
		return new EvaluationListAdapter(getActivity());
	}

	@Override
	public int getNoDataContent(){
		return R.string.hint_no_evaluation;
	}

	@Override
	public void fetchData()
	{
		loadEvaluations();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 when the key is missing.
		if (getArguments() != null)
			this.evaluationType = getArguments().getInt("evaluation_type");
	}
}
