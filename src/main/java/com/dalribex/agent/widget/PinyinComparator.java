package com.dalribex.agent.widget;

import com.dalribex.agent.response.CustomerItemModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CustomerItemModel> {

	@Override
	public int compare(CustomerItemModel o1, CustomerItemModel o2) {
	    
	    // A null initial sorts first, as in the database's "order by initial". Otherwise initials
	    // use String natural order.
	    if(o1.getInitial() ==null || o2.getInitial()==null)
	        return o1.getInitial() == o2.getInitial() ? 0 : o1.getInitial() == null ? -1 : 1;
	    
		return o1.getInitial().compareTo(o2.getInitial());
	}

}
