/*
 * Shows the logged-in user's tickets as a seven-day list: one parent row per day starting today,
 * plus child rows for each further ticket on that day. initView must run first, because it builds
 * the downloader, both request elements (given the login id and token) and the adapter. Status
 * codes arrive through setViewByStatus and wait in mViewStatus while the fragment is not shown.
 * Status 5 requests the tickets, and onDownloadFinished turns the reply into rows through
 * convertCalendar. Clicking a row opens the details screen with request code 4, and a result code
 * of 1 removes that row in onActivityResult.
 */
package com.evritor.workform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evritor.workform.TicketDetailsActivity;
import com.evritor.workform.adapter.CalendarListAdapter;
import com.evritor.workform.data.CalendarTicket;
import com.evritor.workform.data.RetTicket;
import com.evritor.workform.data.RetTicketDetails;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.TicketDetailsElement;
import com.evritor.workform.download.TicketElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.utils.WeatherUtils;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.module.workform.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketCalendarFragment extends BaseFragment implements
		HttpDownload.OnDownloadFinishedListener ,CalendarListAdapter.OnItemActionListener,
		WeatherUtils.OnLoadFinishedListener
{
	private ListView mListViewTicket;
	private HttpDownload mHttpDownload;
	private TicketElement mTicketElement;
	private TicketDetailsElement mTicketDetailsElement;
	private LoadingDialog mLoadingDialog;
	private CalendarListAdapter mCalendarListAdapter;
	/**
	 * Flat row list used by the adapter. It holds a parent row for each day and child rows for the
	 * second and later tickets of a day, in date order, and convertCalendar rebuilds it from
	 * scratch each time.
	 */
	private List<CalendarTicket> mList = new ArrayList<>();
	/**
	 * Index in mList of the row last clicked, read back in onActivityResult to find the row to
	 * remove.
	 */
	private int mPosition;
	/**
	 * Status waiting to be applied by showView; 0 means nothing is pending.
	 */
	private int mViewStatus = 0;
	private ErrorView mErrorView;
	
	private LoadingView mLoadingView;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		LogUtils.d("LIVE","Calendar onAttach...");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtils.d("LIVE","Calendar onCreate...");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogUtils.d("LIVE","Calendar onCreateView...");
		return inflater.inflate(R.layout.fragment_ticket_calendar,
				container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		LogUtils.d("LIVE","Calendar onActivityCreated...");
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		LogUtils.d("LIVE","Calendar onDestroyView...");
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogUtils.d("LIVE","Calendar onDestroy...");
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		LogUtils.d("LIVE","Calendar onDetach...");
	}

	/**
	 * Every other method uses the views and request objects created here, so this must run before
	 * any status is applied. It reads the login info from CacheUtils, so a login must already be
	 * cached.
	 */
	@Override
	public void initView()
	{
		mListViewTicket = (ListView) getView().findViewById(R.id.list_calendar);
		mHttpDownload = new HttpDownload(this);
		mTicketElement = new TicketElement();
		mTicketDetailsElement = new TicketDetailsElement();
		mLoadingDialog = new LoadingDialog(getActivity());
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mCalendarListAdapter = new CalendarListAdapter(getActivity());
		mCalendarListAdapter.setOnItemActionListener(this);
		mListViewTicket.setAdapter(mCalendarListAdapter);
		mTicketElement.setFixedParams(CacheUtils.getLoginInfo().getId(),
				CacheUtils.getLoginInfo().getToken());
		mTicketDetailsElement.setFixedParams(CacheUtils.getLoginInfo().getId(),
				CacheUtils.getLoginInfo().getToken());
		mLoadingView = (LoadingView) getView().findViewById(R.id.id_loading);
		mErrorView = (ErrorView) getView().findViewById(R.id.id_error);

		// The list stays hidden until a successful ticket download fills it.
		mListViewTicket.setVisibility(View.GONE);
	}

	@Override
	public void showView()
	{
		// Reads and clears the pending status before applying it, so a stored status is replayed
		// only once.
		int status = mViewStatus;
		mViewStatus = 0;
		showViewByStatus(status);
	}
	
	@Override
	public void resetView()
	{
		mListViewTicket.setVisibility(View.GONE);
		mErrorView.hide();
		mLoadingView.show();
	}
	
	@Override
	public void setViewByStatus(int status)
	{
		// While isShow() reports false, only the latest status is kept; an earlier pending one is
		// overwritten.
		if (isShow())
		{
			mViewStatus = 0;
			showViewByStatus(status);
		}
		else
		{
			mViewStatus = status;
		}
	}
	
	private void showViewByStatus(int status)
	{
		// Codes 1 to 4 only switch between the loading view and the error messages. Code 5 hides
		// the list and requests tickets with params "03" and "1". Any other value does nothing.
		if(status == 1)
		{
			mLoadingView.show();		
		}
		else if(status == 2)
		{
			mLoadingView.hide();			
		}
		else if(status == 3)
		{
			mLoadingView.hide();
			mErrorView.showError(getResources().getString(
					R.string.error_failed));			
		}
		else if(status == 4)
		{
			mLoadingView.hide();
			mErrorView.showError(getResources().getString(
					R.string.error_checking));
		}
		else if(status == 5)
		{
			mListViewTicket.setVisibility(View.GONE);
			mErrorView.hide();
			mTicketElement.setParams("03", "1");
			mLoadingView.show();
			mHttpDownload.downloadTask(mTicketElement);			
		}
	}
	
	@Override
	public void onDownloadFinished(String action, int ret, String describe)
	{
		LogUtils.d("Download", "finished:" + action + "," + ret + ","
				+ describe);
		// Both request elements report through this one callback, so the action string tells which
		// response arrived.
		if (mTicketElement.getAction().equals(action))
		{
			mLoadingView.hide();
			// A nonzero ret is a transport failure, shown with the downloader's description.
			// Otherwise the server code decides: "000" is success and "10000" a login timeout. For
			// any other code, checkVersionUpdate is tried; when it returns true nothing more
			// happens here, and otherwise a toast shows the code.
			if (ret != 0)
			{
				ErrorUtils.showToastLong(getActivity(), R.string.error_failed,
						describe);
			}
			else
			{
				RetTicket retTicket = mTicketElement.getRet();
				if (retTicket.getCode().equals("000"))
				{
					// The rows are rebuilt before the adapter is given mList and told to redraw.
					convertCalendar(mTicketElement.getRet().getList());
					mListViewTicket.setVisibility(View.VISIBLE);
					mCalendarListAdapter.setList(mList);
					mCalendarListAdapter.notifyDataSetChanged();
				}
				else if (retTicket.getCode().equals("10000"))
				{
					ErrorUtils.showToastLong(getActivity(),
							R.string.error_login_timeout, retTicket.getCode());
					Utils.loginTimeout(getActivity());
				}
				else if (Utils.checkVersionUpdate(getActivity(), retTicket))
				{
				}
				else
				{
					ErrorUtils.showToastLong(getActivity(),
							R.string.error_ticket_list, retTicket.getCode());
				}
			}
		}
		else if (mTicketDetailsElement.getAction().equals(action))
		{
			mLoadingDialog.dismiss();
			if (ret != 0)
			{
				ErrorUtils.showToastLong(getActivity(), R.string.error_failed,
						describe);
			}
			else
			{
				RetTicketDetails retTicketDetails = mTicketDetailsElement
						.getRet();
				if (retTicketDetails.getCode().equals("000"))
				{
					Intent intent = new Intent(getActivity(),
							TicketDetailsActivity.class);
					// The details go to the next screen as serializable extras under fixed keys,
					// and request code 4 routes its result back to onActivityResult.
					Bundle bundle = new Bundle();
					bundle.putSerializable("DETAIL",
							retTicketDetails.getDetail());
					bundle.putSerializable("STEPS", retTicketDetails.getSteps());
					bundle.putSerializable("ACTIONS",
							(Serializable) retTicketDetails.getActions());
					bundle.putSerializable("APPRAISAL",
							retTicketDetails.getAppraisal());
					intent.putExtras(bundle);
					startActivityForResult(intent, 4);					
				}
				else if (retTicketDetails.getCode().equals("10000"))
				{
					ErrorUtils.showToastLong(getActivity(),
							R.string.error_login_timeout, retTicketDetails.getCode());
					Utils.loginTimeout(getActivity());
				}
				else if (!Utils.checkVersionUpdate(getActivity(),
						retTicketDetails))
				{
					ErrorUtils.showToastLong(getActivity(),
							R.string.error_ticket_details,
							retTicketDetails.getCode());
				}
			}
		}
	}

	@Override
	public void onItemClick(int position)
	{
		// The adapter's position indexes mList directly, with no header offset; mPosition is kept
		// for onActivityResult.
		RetTicket.TicketItem item = mList.get(position).getTicketItem();
		mPosition = position;
		Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);
		intent.putExtra("WOID", item.getId());
		startActivityForResult(intent, 4);
	}
	
	private void convertCalendar(List<RetTicket.TicketItem> list)
	{
		mList.clear();
		// one parent row per day, starting today, for seven days
		Calendar calendar = Calendar.getInstance();
		CalendarTicket calendarTicket = new  CalendarTicket();
		calendarTicket.setDate(Utils.getDate(calendar.getTime()));
		calendarTicket.setWeek(Utils.getWeek(calendar.getTime()));
		calendarTicket.setIsParent(true);
		// Day 0 uses weather report 0 and each later day i uses report i, so the images line up
		// with the seven dates.
		calendarTicket.setWeather(WeatherUtils.getInstance().getReportImg(0));
		mList.add(calendarTicket);
		for(int i=1;i<7;i++)
		{
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			CalendarTicket cTicket = new  CalendarTicket();
			cTicket.setDate(Utils.getDate(calendar.getTime()));
			cTicket.setWeek(Utils.getWeek(calendar.getTime()));
			cTicket.setIsParent(true);
			cTicket.setWeather(WeatherUtils.getInstance().getReportImg(i));
			mList.add(cTicket);
		}

		// With no ticket list, the seven empty day rows are still shown.
		if(list == null)
		{
			return;
		}

		// the first ticket of a day fills its parent row, further ones are inserted as child rows below it
		int lastRowIndex = 0;
		// lastRowIndex is the index in mList of the current day's parent, shifted by every child
		// row inserted so far. Example: three tickets today fill row 0 and insert children at 1
		// and 2, leaving lastRowIndex at 2. lastRowIndex++ then lands on 3, where tomorrow's
		// parent now sits.
		for(int i=0;i<7;i++)
		{
			String weatherImg = WeatherUtils.getInstance().getReportImg(i);
			// lastRow starts at this day's parent row; a parent whose time is still null has no
			// ticket yet.
			CalendarTicket lastRow = mList.get(lastRowIndex);
			for(int j=0;j<list.size();j++)
			{
				RetTicket.TicketItem item = list.get(j);
				// Tickets are matched by formatted date string, so a ticket planned outside the
				// seven days matches no row and is not shown. The whole ticket list is scanned
				// once for each day.
				String date = Utils.getDate(item.getPlanStartTime());
				String time = Utils.getTime2(item.getPlanStartTime());
				if(lastRow.getDate().equals(date))
				{
					if(lastRow.getTime() == null)
					{
						lastRow.setTime(time);
						lastRow.setTicketItem(item);
					}
					else
					{
						// Child rows carry the day's date, week and weather, which lets
						// onActivityResult promote one to parent without losing the day header.
						CalendarTicket cTicket = new  CalendarTicket();
						cTicket.setDate(date);
						cTicket.setWeek(lastRow.getWeek());
						cTicket.setTime(time);
						cTicket.setIsParent(false);
						cTicket.setTicketItem(item);
						cTicket.setWeather(weatherImg);
						lastRowIndex++;
						mList.add(lastRowIndex, cTicket);
						// Moving lastRow to the new child makes the next ticket of the same day go
						// after it, so rows keep the server's order.
						lastRow = cTicket;
					}
				}
			}
			lastRowIndex++;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("Ticket", "result:" + requestCode + "," + resultCode);
		// Result code 1 removes the clicked row. Example: with rows [today A, child B, tomorrow],
		// removing row 0 promotes B to parent and drops row 0, giving [today B, tomorrow]. A
		// parent with no child below it, or in the last row, is kept but emptied, so the day still
		// appears.
		if (resultCode == 1)
		{
			CalendarTicket ticket = mList.get(mPosition);
			if(ticket.isParent())
			{
				if(mPosition == mList.size() - 1)
				{
					ticket.setTime(null);
					ticket.setTicketItem(null);
				}
				else
				{
					CalendarTicket next = mList.get(mPosition + 1);
					if(next.isParent())
					{
						ticket.setTime(null);
						ticket.setTicketItem(null);						
					}
					else
					{
						next.setIsParent(true);
						mList.remove(mPosition);
					}
				}
			}
			else
			{
				mList.remove(mPosition);
			}
			mCalendarListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadFinished(boolean ret)
	{
	}

}
