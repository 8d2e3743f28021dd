package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.Category;
import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.DataType;
import com.brabeza.Dataset;
import com.brabeza.DurationValue;
import com.brabeza.Item;
import com.brabeza.ActiveState;
import com.brabeza.RecordLevel;
import com.brabeza.RecordList;
import com.brabeza.RecordRef;

public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, SelectionModel, DataChangeListener
{
	/** The checked. */
	private CheckedRows checks = null;
	
	/** The records. */
	private Vector<Account> records = null; // no accounts = null
	
	/** The row count. */
	private int rowCount = 0;
	
	/** The stale. */
	private boolean stale = false;
	
	/** The selected. */
	private boolean[] selected;

	/** The colors. */
	private Color[] colors;
	
	/** The row map. */
	private int[] rowMap;	

	/** The index by id. */
	private HashMap<Integer, Integer> indexById;
	
	/** The columns. */
	private Vector<Column> columns = null; // no columns = null
	
	private int selectedIndex = -1;
	private int maxDepth = 0;
	
	static final String trueLabel = Translator.getString(decode(unmask("")));
	static final String falseLabel = Translator.getString(decode(unmask("")));
	
	/**
	 * Instantiates a new record table model.
	 */
	public RecordTableModel()
	{
		records = new Vector<>();
		indexById = new HashMap<>();
		initColumns();
		Dispatcher.getInstance().addListener(this);
	}
	
	/**
	 * initialize column widths and alignments.
	 */
	public void initColumns()
	{
		columns = new Vector<>(230);
		
		for (int column = 0; column < 230; column++) {
			
			int width = 60;
			Alignment alignment = Alignment.RIGHT;

			switch (column)
			{
				case 1:
					width = 280;
					alignment = Alignment.LEFT;
					break;

				case 6:
					width = 210;
					alignment = Alignment.LEFT;
					break;
					
				case 0:
					width = 25;
					break;
					
				case 150: case 151: case 152: case 153: case 154:
				case 155: case 156: case 157: case 158: case 159:
				case 160: case 161: case 162: case 163: case 164:
				case 165: case 166: case 167: case 168: case 169:
				case 170: case 171: case 172: case 173: case 174:
				case 175: case 176: case 177: case 178: case 179:
				case 184:
					width = 150;
					alignment = Alignment.LEFT;
					break;
			}
			
			if (AppUtils.getScaleMode() == 1)
				width = (int) AppUtils.scaled((float) width);
				
			columns.add(new Column(column, alignment, width));
		}
	}
	
	/**
	 * Rebuild row map.
	 */
	public void rebuildRowMap() 
	{
		selected = checks.getCheckedFlags();
		colors = checks.getColors();

		int checkedRowCount = 0;
		int[] visibleRows = new int[selected.length];

		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				visibleRows[checkedRowCount++] = i;
			}
		}

		rowCount = checkedRowCount;
		rowMap = new int[rowCount]; // shrink the array to match checkedRowCount 
		System.arraycopy(visibleRows, 0, rowMap, 0, rowCount);
		stale = false;
	}

	/**
	 * Returns the number of rows in the model.
	 *
	 * @return the row count
	 */
	@Override
	public int getRowCount()
	{
		// returns only the checked rows (i.e. visible)
		if (stale)
		{
			rebuildRowMap();
		}
		
		return rowCount;
	}

	/**
	 * Returns the number of columns in the model.
	 *
	 * @return the column count
	 */
	@Override
	public int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * Returns a default name for the column.
	 *
	 * @param i the i
	 * @return the column name
	 */
	@Override
	public String getColumnName(int i)
	{
		return getColumn(i).getName();
	}
	
	/**
	 * Gets the column.
	 *
	 * @param i the i
	 * @return the column
	 */
	public Column getColumn(int i)
	{
		return (Column) columns.elementAt(i);
	}
	
	/**
	 * No cell is user-editable.
	 *
	 * @param row the row
	 * @param col the col
	 * @return true, if is cell editable
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	/**
	 * Returns the value for the cell at columnIndex and rowIndex.
	 *
	 * @param rowIndex the row index
	 * @param columnIndex the column index
	 * @return the value at
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object value = null;
		
		try
		{
			if (stale) rebuildRowMap();
			
			if (rowIndex < 0 || rowIndex >= rowMap.length || columnIndex < 0 || columnIndex >= columns.size()) return "";
			
			value = getCellValue(rowMap[rowIndex], getColumn(columnIndex).getId());
		}
			catch (Exception e) { MessageDialogs.logError(String.valueOf(e)); }
		
		return value;
	}

	/**
	 * Gets the cell value.
	 *
	 * @param rowIndex the row index
	 * @param column_id the column_id
	 * @return the cell value
	 */
	public Object getCellValue(int rowIndex, int column_id)
	{
		Object result;
		
		if (rowIndex < 0 || rowIndex >= records.size()) return "";

		if (records.elementAt(rowIndex).isGroup())
		{
			// group records only show these two columns
			if (column_id == 0 || column_id == 181)
			{
				result = formatValue(column_id, records.elementAt(rowIndex));
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = formatValue(column_id, records.elementAt(rowIndex));
		}
		
		return result;
	}

	/**
	 * Format value.
	 *
	 * @param columnIndex the column index
	 * @param account the account
	 * @return the object
	 */
	private Object formatValue(int columnIndex, Account account)
	{
		Object value = "";
		String s;
		
		if (columnIndex >= 230)
		{
			MessageDialogs.logError(Translator.getString(strings[9]));
			return value;
		}
		
		DataType type = ColumnInfo.forColumn(columnIndex).getDataType();
		
		if (type == DataType.DURATION)
	    {
			s = account.getDurationText();
			if (s != null && !s.isEmpty())
				value = s;
			else
				value = new Duration((DurationValue) account.getField(columnIndex));
	    }
	    else
		{
			switch (columnIndex) 
			{
				case 2:
					value = account.getStartText();
					if (value == null || value.equals("")) 
							value = account.getField(2);
					break;

				case 3:
					value = account.getFinishText();
					if (value == null || value.equals("")) 
							value = account.getField(3);
					break;

				case 9:
				{
					RecordList refs = (RecordList) account.getField(9);
					value = "";
					if (null != refs) 
					{
						for (Object ref : refs.getRefs())
						{
							Account a = ((RecordRef) ref).getRecord();
							value = (String) value + a.getField(0) + SPVFrame.getDocument().getProperties().getMpxDelimiter(); 
						}
					}
					if (((String) value).length() > 1) 
						value = ((String) value).substring(0, ((String) value).length() - 1);
					break;
				}

				case 1:
				case 6:
				{
					value = (String) account.getField(columnIndex);
					if (value == null || value.equals("")) value = "";
					break;
				}

				case 25:
				{
					Category c = (Category) account.getField(columnIndex);
					if (null == c)
						value = "";
					else
					{
						switch (c) 
						{
							case COMPANY: 
								value = Translator.getString(strings[6]);
								break;
							case POTENTIALCOMP:
								value = Translator.getString(strings[5]);
								break;
							case TARGET:
								value = Translator.getString(strings[19]);
								break;
							case PROSPECT:
								value = Translator.getString(strings[18]);
								break;
							case CUSTOMER:
								value = Translator.getString(strings[13]);
								break;
							case PARTNER:
								value = Translator.getString(strings[17]);
								break;
							case COMPETITOR:
								value = Translator.getString(strings[7]);
								break;
							case LEAD:
								value = Translator.getString(strings[14]);
								break;
							default: 
								value = "";
						}
					}
					break;
				}

				case 182:
				{
					String name = (String) account.getField(columnIndex);
					if (null == name) name = (String) account.getField(10);
					value = name;
					break;
				}

				case 185:
				{
					String name = (String) account.getField(columnIndex);
					if (null != name && name.length() > 0)
					{
						if (name.equals(strings[12])) 
							return null;

						StringBuffer sb = new StringBuffer(name);
						int pos = sb.indexOf(strings[12]);
						
						if (pos == 0) sb.delete(pos, strings[12].length());
						
						if (name.endsWith("") && !"".isEmpty()) sb.deleteCharAt(sb.length() - 1);
						
						name = sb.toString();
					}	
					value = name;
					break;
				}

				case 186:
				{
					String name = (String) account.getField(columnIndex);
					if (null != name && name.length() >= 1 && !name.equals(strings[12]))
						return name;
					
					// fall back to the value of column 185
					String fallback = (String) getValue(account, 185);
					if (null != fallback && fallback.length() >= 1 && !fallback.equals(strings[12]))
						return fallback;
					
					return null;
				}

				case 188:
				{
					LinkedList<Integer> successorIds = account.getSuccessors();
					value = "";
					
					if (null != successorIds && successorIds.size() != 0)
					{
						for (Integer i : successorIds)
						{
							Account a = SPVFrame.getDocument().getRecord(i);
							if (a != null) 
							{
								value = (String) value + a.getField(0) + SPVFrame.getDocument().getProperties().getMpxDelimiter(); 
							}
						}
						
						if (((String) value).length() > 1) 
							value = ((String) value).substring(0, ((String) value).length() - 1);
					}
					break;
				}

				case 190:
				{
					value = null;
					break;
				}
				
				case 180:
				{
					RecordLevel level = RecordLevel.of((com.brabeza.TaskStatus) account.getField(180));
					switch (level)
					{
						case PERSON:
							value = Translator.getString(strings[11]);
							break;
						case SPLIT:
							value = Translator.getString(strings[16]);
							break;
						default: 
							value = Translator.getString(strings[8]);
					}
					break;
				}
				
				case 226:
				{
					ActiveState state = (ActiveState) account.getField(columnIndex);
					switch (state)
					{
						case ENABLED:
							value = Translator.getString(strings[10]);
							break;
						default:
							value = Translator.getString(strings[15]);
					}
					break;
				}

				case 7:
				case 11:
				case 60:
				case 61:
				case 74: case 75: case 76: case 77: case 78:
				case 79: case 80: case 81: case 82: case 83:
				case 84: case 85: case 86: case 87: case 88:
				case 89: case 90: case 91: case 92: case 93:
				case 94: case 95: case 96:
				case 139:
				case 189:
				case 191:
				{
					// labels that can't be told apart (hidden, empty): the value's own words
					value = trueLabel.equals(falseLabel) ? String.valueOf(account.getField(columnIndex))
							: (Boolean) account.getField(columnIndex) ? trueLabel : falseLabel;
					break;
				}
				
				default:
					value = account.getField(columnIndex);
			}
		}
		return value;
	}
	
	
	/**
	 * Checks for text.
	 *
	 * @param row the row
	 * @param column the column
	 * @return true, if successful
	 */
	public boolean hasText(int row, int column)
	{
		String string = null;
		Object value = null;
		
		try 
		{
			value = getCellValue(row, column);
			if (value != null)
				string = (String) value;
		}
		catch (ClassCastException e) 
			{ MessageDialogs.logError(strings[3] + value); }
		
		return (null != string && (trueLabel.equals(falseLabel) ? Boolean.parseBoolean(string) : Translator.isTrueString(string)));
	}
	
	/**
	 * Load the table with new records.
	 *
	 * @param dataset the dataset
	 * @throws OutOfMemoryError the out of memory error
	 * @throws Exception 
	 */
	public void load(Dataset dataset) throws OutOfMemoryError, Exception
	{
		load(dataset, false, null);
	}

	public void load(Dataset dataset, boolean force, MaxDepthListener indexer) throws OutOfMemoryError, Exception
	{
		maxDepth = 0; // reset and rebuild
		
		try
		{
			LinkedList<Account> list = dataset.getRecords();
			
			records = new Vector<>(list.size());
			
			for (Account account : list)
			{
				int id = (Integer) account.getField(0);
				if (0 == id) continue;
				records.add(account);
			}
			
			checks = new CheckedRows();
			selected = new boolean[records.size()];
			rowMap = new int[records.size()];
			colors = new Color[records.size()];
			int maxId = 0;
			rowCount = 0;
			
			for (Account account : records)
			{
				if (!account.isGroup())
				{
					checks.add(account, account.isExpanded());
					maxId = Math.max(maxId, (Integer) account.getField(0));
					Integer level = (Integer) account.getField(8);
					maxDepth = Math.max(maxDepth, (null != level) ? level : 0);
				}
				else
				{
					checks.add(account);
				}
				
				selected[rowCount] = true;
				rowMap[rowCount] = rowCount;
				colors[rowCount] = null;
				rowCount++;
			}
			
			stale = false; // fresh
			rebuildIndex();
		}
		catch (Exception e)
		{
			MessageDialogs.logError(strings[4] + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		
		if (!force && indexer != null)
			indexer.setMaxDepth(maxDepth);
	}

	/**
	 * Rebuild index.
	 */
	private void rebuildIndex()
	{
		int index = 0;
		indexById.clear();
		
		for (Account account : records) 
		{ 
			indexById.put((Integer) account.getId(), index++); 
		} 
	}
	
	/**
	 * Sets the checked.
	 *
	 * @param id the id
	 * @param state the state
	 * @param flag the flag
	 */
	public void setChecked(Integer id, boolean state, boolean flag) 
	{ 
		checks.setChecked(id, state, flag);
		markDirty();
	}
	

	/**
	 * Sets the row color.
	 *
	 * @param id the id
	 * @param color the color
	 */
	public void setRowColor(Integer id, Color color)
	{
		checks.setColor(id, color);
		markDirty();
	}
	
	/**
	 * Checks if is selected.
	 *
	 * @param i the i
	 * @return true, if is selected
	 */
	public boolean isSelected(Integer i) 
	{ 
		int index = indexOfId(i);
		return (index > -1 && index < selected.length) ? selected[index] : false;
	}
	
	/**
	 * Find by key.
	 *
	 * @param key the key
	 * @return the record impl
	 */
	public Account findByKey(String key)
	{
		for (Account account : records)
		{
			if (account.isGroup())
				continue;
			
			if (key.equals(account.getKey()))
				return account;
		}
		
		return null;
	}
	
	/**
	 * Index of id.
	 *
	 * @param id the id
	 * @return the int
	 */
	public int indexOfId(Integer id)
	{
		return indexById.getOrDefault(id, -1);
	}

	/**
	 * Find an internal row index from the index of a visible (row) record
	 * 
	 * @param visIndex the visible row index
	 * @return the internal row index
	 */
	public int toModelRow(int visIndex)
	{
		if (visIndex < 0)
			visIndex = 0;
		
		if (visIndex >= rowMap.length)	// index beyond the map,
			stale = true;	// set the flag to cause re-init of the map
		
		if (stale)		
			rebuildRowMap();

		try
		{
			return rowMap[visIndex];
		}
		catch (Exception e)
		{
			return 0; 
		}
	}
	
	/**
	 * Gets the row color.
	 *
	 * @param row the row
	 * @return the row color
	 */
	public Color getRowColor(int row)
	{
		try
		{
			return colors[row];
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Gets the record.
	 *
	 * @param modelRow the model row
	 * @return the record
	 */
	public Account getRecord(int modelRow)
	{
		try 
		{

			Account account = (Account) records.elementAt(modelRow);
			return (null != account) ? account : null; 
		} 
		
		catch (IndexOutOfBoundsException e) 
		{	
			MessageDialogs.logError(strings[0] + modelRow + strings[1] + records.size()); 
			e.printStackTrace();
		}
		
		return null;	
	}
	
	/**
	 * Gets the record at the view index.
	 *
	 * @param viewIndex the view index
	 * @return the record at
	 */
	public Account getRecordAtView(int viewIndex)
	{
		int index = toModelRow(viewIndex);
		if (records.size() > index)
			return (Account) records.elementAt(index);
		else 
			return null;
	}	
	
	/**
	 * Mark dirty.
	 */
	private void markDirty()
	{
		stale = true;
	}
	
	/**
	 * Select all.
	 */
	public void selectAll()
	{
		if (null != checks)
		{
			checks.checkAll();
			markDirty();
		}
	}
	
	/**
	 * Clear selection.
	 */
	public void clearSelection()
	{
		if (null != checks)
		{
			checks.uncheckAll();
			markDirty();
		}
	}
	
	/**
	 * Select.
	 *
	 * @param id the id
	 */
	public void select(Integer id)
	{
		if (null != id) checks.check(id);
		markDirty();
	}
	
	/**
	 * Sets the selected state.
	 *
	 * @param id the id
	 * @param value the value
	 */
	public void setSelected(Integer id, boolean value)
	{
		if (null != id) checks.setChecked(id, value);
		markDirty();
		rebuildRowMap();
	}
	
	/**
	 * Selectable.
	 *
	 * @param row the row
	 * @return true, if successful
	 */
	public boolean isRowEnabled(int row)
	{
		Account account = getRecord(row);
		if (null == account) return false;
		
		return !checks.isCollapsed(account.getId());
	}
	
	/**
	 * Checks whether a record is enabled.
	 *
	 * @param record the record
	 * @return true, if successful
	 */
	public boolean isRecordEnabled(Account record)
	{
		return isRowEnabled(indexOfId(record.getId()));
	}
	
	/**
	 * Flagged.
	 *
	 * @param row the row
	 * @return true, if successful
	 */
	public boolean isFlagged(int row)
	{
		Account record = getRecord(row);
		return checks.isFlagged(record.getId());
	}
	
	/**
	 * Gets the record count.
	 *
	 * @return the record count
	 */
	public int getRecordCount()
	{
		return records.size();
	}
	
	/**
	 * Column moved.
	 *
	 * @param e the e
	 */
	@Override
	public void columnMoved(TableColumnModelEvent e) {}
	
	/**
	 * Column added.
	 *
	 * @param e the e
	 */
	@Override
	public void columnAdded(TableColumnModelEvent e) {}
	
	/**
	 * Column removed.
	 *
	 * @param e the e
	 */
	@Override
	public void columnRemoved(TableColumnModelEvent e) {}
	
	/**
	 * Column margin changed.
	 *
	 * @param e the e
	 */
	@Override
	public void columnMarginChanged(ChangeEvent e) {}
	
	/**
	 * Column selection changed.
	 *
	 * @param e the e
	 */
	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {}

	public RecordList getChildren(int invalidRow)
	{
		Account a = records.elementAt(invalidRow);
		
		if (null != a)
		{
			return (RecordList) a.getField(9);
		}
		
		return null;
	}

	@Override
	public void setSelectedRecord(Object record)
	{
		if (record instanceof Account)
		{
			Account account = (Account) record;
			int index = records.indexOf(account);
			
			if (index > -1)	
			{
				selectedIndex = index;
			}
			else
			{
				MessageDialogs.logWarning(strings[20]);
			}
		}
	}
	
	@Override
	public void setSelectedIndex(int selectedRow)
	{
		if (selectedRow > -1)	// don't tolerate loss of state
			selectedIndex = selectedRow;
	}
	
	@Override
	public int getSelectedIndex()
	{
		return selectedIndex;
	}	
	
	@Override
	public Account getSelectedRecord()
	{
		if (selectedIndex > -1)
		{
			return records.elementAt(selectedIndex);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Moves the selection to the next visible record.
	 *
	 * @return the newly selected record
	 */
	@Override
	public Account nextRecord()
	{
		int viewIndex = viewIndexOf(selectedIndex);
		
		if (viewIndex != -1)
		{
			if (++viewIndex < rowMap.length)
			{
				setSelectedIndex(toModelRow(viewIndex));
			}
			else
			{
				viewIndex -= 1;
			}
			
			return records.elementAt(rowMap[viewIndex]);
		}
		else
		{
			setSelectedIndex(++selectedIndex);
			return records.elementAt(selectedIndex);
		}
	}
	
	/**
	 * Moves the selection to the previous visible record.
	 *
	 * @return the newly selected record
	 */
	@Override
	public Account previousRecord()
	{
		int viewIndex = viewIndexOf(selectedIndex);
		
		if (viewIndex != -1)
		{
			if (--viewIndex > -1)
			{
				setSelectedIndex(toModelRow(viewIndex));
			}
			else
			{
				viewIndex += 1;
			}
			
			return records.elementAt(rowMap[viewIndex]);
		}
		else
		{
			setSelectedIndex(Math.max(selectedIndex - 1, 0));
			return records.elementAt(selectedIndex);
		}
	}
	
	@Override
	public boolean isSelectable()
	{
		return true;
	}

	/**
	 * Calculate view index.
	 *
	 * @param index the index
	 * @return the int
	 */
	public int viewIndexOf(int index)
	{
		for (int i = 0; i < rowMap.length; i++)
		{
			if (index == rowMap[i])
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Selected view index.
	 *
	 * @return the int
	 */
	public int selectedViewIndex()
	{
		for (int i = 0; i < rowMap.length; i++)
		{
			if (selectedIndex == rowMap[i])
				return i;
		}
		
		return -1;
	}

	public Object getValue(Account r, int index)
	{
		return r.getField(index);
	}
	
	public boolean isExpandable(int row) {
		Account acc = getRecord(row);
		return (acc != null) ? (acc.isExpanded() || acc.getSubRecords() != null) : false; 
	}

	/**
	 * Collapses an expanded row or expands a collapsed one, and tells the table.
	 *
	 * @param row the model row
	 * @return true, if the row is expanded afterwards
	 */
	public boolean toggleExpanded(int row)
	{
		Account account = getRecord(row);
		if (null == account || null == checks) return false;
		
		boolean expanded = checks.toggle(account.getId());
		markDirty();
		fireTableDataChanged();
		return expanded;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		Object o = super.clone();
		return o instanceof RecordTableModel ? (RecordTableModel)o : null;
	}
	
	@Override
	public void onDataLoaded()
	{
	}

	@Override
	public void onDataCleared()
	{
	}
	
	private void addRecordTree(Account record)
	{
		checks.add(record);
		if (record.isGroup()) return; // skip group record
		
		Integer level = (Integer) record.getField(8);
		maxDepth = Math.max(maxDepth, (null != level) ? level : 0);

		if (null != record.getSubRecords())
		{
			for (Object r : record.getSubRecords())
			{
				addRecordTree((Account) r);
			}
		}
	}

	@Override
	public void accountsChanged(Account parent, List<Account> list)
	{
		if (null != checks)
		{
			addRecordTree(parent);
			
			if (null != list)
			{
				if (list.size() > 0)
				{
					Account first = list.get(0);
					if (null != first && !records.contains(first))
					{
						records.addAll(records.indexOf(parent) + 1, list);
					}
				}
			}
			
			rebuildIndex();
			rebuildRowMap();
		}
	}
	
	@Override
	public void itemsChanged(List<Item> items)
	{
	}

	public int getMaxDepth()
	{
		return maxDepth;
	}

	public String checksToString()
	{
		return checks.toString();
	}

	public CheckedRows getCheckedRows()
	{
		return checks;
	}

	public String getChecksSummary()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(strings[2]);
		builder.append(checksToString());
		return builder.toString();
	}

	private static final String[] strings;
	static
	{
		int s = 0;
		
		String[] x = new String[21];
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		x[s++] = decode(unmask(""));
		
		strings = x;
	}

	/**
	 * First step of decoding a stored string: a single character is XORed with 5.
	 */
	private static char[] unmask(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 5;
		return chars;
	}

	/**
	 * Second step of decoding a stored string: each character is XORed with a
	 * value that repeats every five positions.
	 */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 77;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 5;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
