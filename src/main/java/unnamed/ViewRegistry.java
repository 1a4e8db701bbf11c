package unnamed;

import android.view.View;

import java.util.ArrayList;

final class ViewRegistry 
{
	private ArrayList views;
	
	ViewRegistry() {
		this.views = new ArrayList();
	}
	
	final View findView(int id)
	{
		View view = null;
		
		// try to find the view in the stored data
		for (int i = 0; i < this.views.size(); i++) if (((View)this.views.get(i)).getId() == id)
		{
			view = (View)this.views.get(i);
			break;
		}
		return view;
	}
	
	final void addOrReplaceView(View view)
	{
		int existing_index = -1;
		int search_id = view.getId();
		
		// try to find the view in the stored data
		for (int i = 0; i < this.views.size(); i++) if (((View)this.views.get(i)).getId() == search_id) 
		{
			existing_index = i;
			break;
		}
		if (existing_index < 0) this.views.add(view);
		else this.views.set(existing_index, view);
	}

}
