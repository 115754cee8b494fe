package com.dalribex.agent.widget;

import com.dalribex.agent.response.CustomerItemModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CustomerItemModel> {

	@Override
	public int compare(CustomerItemModel o1, CustomerItemModel o2) {
	    
	    // A null initial on either side compares as equal. Otherwise initials use String natural
	    // order.
	    if(o1.getInitial() ==null || o2.getInitial()==null)
	        return 0;
	    
		return o1.getInitial().compareTo(o2.getInitial());
	}

}
