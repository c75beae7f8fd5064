/*
 * Holds observers that subclasses add; notifyObservers passes each one, in list order, to the
 * subclass's notifyObserver.
 */
package app.chart;

import java.util.ArrayList;
import java.util.List;

public abstract class ObserverList<T> 
{
	public final List<T> observers;
	
	public ObserverList()
	{
		observers = new ArrayList<T>();
	}
	
	public abstract void notifyObserver(T e);
	
	public void notifyObservers(){
		for (T obs : observers){
			notifyObserver(obs);
		}
	}

	public void clear(){
		observers.clear();
	}
}
