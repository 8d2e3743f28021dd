/*
 * Lays out the tasks of the open document as a node diagram inside a single scroll tab.
 * Diagram.update reads the document from SPVFrame, maps each record id to its record, works out
 * each task's column as its longest predecessor chain, and stacks nodes down each column in record
 * order. Node positions come from fixed sizes scaled by a zoom percentage. Successor lines are
 * painted beneath the nodes, resolving successor ids through the same id map that update filled.
 * That map and the node map must therefore both be rebuilt by the same update call.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.mpxj.Relation;

import com.brabeza.CellStyles;
import com.brabeza.Dataset;

import com.brabeza.Account;

/**
 * The network diagram view (view 10): every task as a node, placed in columns by the length of its chain of
 * predecessors, with a line from each task to its successors.
 */
public class ReportPanel extends JTabbedPane implements ContentTab {
    private final Diagram diagram = new Diagram();
    private final JScrollPane scrollPane = new JScrollPane(diagram);

    public ReportPanel() {
        // The one tab has an empty title and holds the scroll pane, which grows with the diagram's
        // preferred size.
        addTab("", scrollPane);
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public int getKind() {
        // Fixed kind number of this view, matching the view number named in the class comment.
        return 10;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public CellStyles getCellStyles() {
        // No cell styles apply to the diagram.
        return null;
    }

    /** The task table's model, in which a task chosen in the details is selected. */
    @Override
    public RecordTableModel getTableModel() {
        // Uses the first tab's model, because this view has no table of its own.
        return SPVFrame.getFirstTab().getModel();
    }

    /** Draws the nodes of the document. */
    @Override
    public void load(Dataset data) {
        // The passed data is not used; update reads the document from SPVFrame itself.
        diagram.update();
    }

    @Override
    public void open(Object payload) {
    }

    /** The drawing of the nodes. */
    public static class Diagram extends JPanel {
        /**
         * Node size and spacing in unscaled units; scale turns them into pixels at the current
         * zoom.
         */
        private static final int WIDTH = 350;
        private static final int HEIGHT = 124;
        private static final int GAP = 100;

        /** the node of each task */
        public final Map<Account, ActivityNode> nodes = new LinkedHashMap<Account, ActivityNode>();
        /**
         * Record id to record; filled first by update and then used by depthOf to find
         * predecessors and by paintComponent to find successors.
         */
        private final Map<Integer, Account> byId = new HashMap<Integer, Account>();
        /**
         * Zoom as a percentage of the unscaled sizes; 50 halves every length.
         */
        private int zoom = 50;
        private boolean active = false;

        Diagram() {
            setLayout(null);
            setBackground(Color.WHITE);
        }

        /** A length of the diagram at its zoom. */
        public int scale(int length) {
            // Integer arithmetic truncates: at zoom 50 the height 124 gives 62, and 125 would also
            // give 62.
            return length * zoom / 100;
        }

        /** Drops the highlight. */
        public void reset() {
            // The highlight is per node, while the selected node is held in a static on
            // ActivityNode shared by all nodes, so both are cleared.
            for (ActivityNode node : nodes.values()) {
                node.highlighted = false;
            }
            ActivityNode.selectedNode = null;
        }

        /** Builds the nodes of the open document. */
        public void update() {
            // Drops the old node components and both maps before rebuilding, so no node from a
            // previous document stays behind.
            removeAll();
            nodes.clear();
            byId.clear();
            if (null == SPVFrame.getDocument()) {
                return;
            }
            // All ids are entered before any depth is computed, so a predecessor later in the list
            // is still found.
            for (Account account : SPVFrame.getDocument().getRecords()) {
                byId.put(account.getId(), account);
            }
            // depth memoises each task's column across the loop; rowsInColumn counts the nodes
            // placed so far in each column, so each new node goes one row lower.
            Map<Account, Integer> depth = new HashMap<Account, Integer>();
            Map<Integer, Integer> rowsInColumn = new HashMap<Integer, Integer>();
            int width = 0;
            int height = 0;
            for (Account account : SPVFrame.getDocument().getRecords()) {
                int column = depthOf(account, depth, 0);
                int row = rowsInColumn.containsKey(column) ? rowsInColumn.get(column) : 0;
                rowsInColumn.put(column, row + 1);
                ActivityNode node = new ActivityNode(account);
                // At zoom 50, column 1 row 0 gives x = (100 + 1*450)*50/100 = 275 and y =
                // 100*50/100 = 50, with the node 175 by 62 pixels.
                int x = scale(GAP + column * (WIDTH + GAP));
                int y = scale(GAP + row * (HEIGHT + GAP));
                node.setBounds(x, y, scale(WIDTH), scale(HEIGHT));
                add(node);
                nodes.put(account, node);
                // The extent keeps one more gap beyond the farthest node, which becomes the
                // preferred size the scroll pane uses.
                width = Math.max(width, x + scale(WIDTH + GAP));
                height = Math.max(height, y + scale(HEIGHT + GAP));
            }
            setPreferredSize(new Dimension(width, height));
            // Revalidate lets the scroll pane pick up the new preferred size; repaint redraws the
            // successor lines.
            revalidate();
            repaint();
        }

        /**
         * Column of a task is one more than the largest column of its predecessors, or 0 with
         * none; a task after A (0) and B (1) lands in column 2. Results are memoised in depth.
         */
        private int depthOf(Account account, Map<Account, Integer> depth, int guard) {
            Integer known = depth.get(account);
            if (null != known) {
                return known;
            }
            int result = 0;
            // guard counts the recursion depth; once it reaches the number of records, the task
            // gets 0 without following its predecessors, so a cycle in the links ends instead of
            // recursing without end.
            if (guard < nodesLimit()) {
                for (Relation relation : account.getTask().getPredecessors()) {
                    // A predecessor is found only when its task's unique ID equals some record's
                    // getId(); any other predecessor does not count.
                    Account predecessor = byId.get(relation.getPredecessorTask().getUniqueID());
                    if (null != predecessor) {
                        result = Math.max(result, depthOf(predecessor, depth, guard + 1) + 1);
                    }
                }
            }
            // The result is stored even when it was cut short by the guard, and later calls reuse
            // it.
            depth.put(account, result);
            return result;
        }

        private int nodesLimit() {
            return byId.size();
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(Color.GRAY);
            // The lines are drawn in paintComponent, which runs before the child nodes paint, so
            // they appear under the nodes.
            for (Map.Entry<Account, ActivityNode> entry : nodes.entrySet()) {
                ActivityNode from = entry.getValue();
                for (Integer id : entry.getKey().getSuccessors()) {
                    // An unknown successor id yields a null record, and the map lookup on that
                    // null returns no node, so the line is skipped.
                    ActivityNode to = nodes.get(byId.get(id));
                    if (null != to) {
                        // Each line runs from the middle of the source node's right edge to the
                        // middle of the successor's left edge.
                        g.drawLine(from.getX() + from.getWidth(), from.getY() + from.getHeight() / 2,
                                to.getX(), to.getY() + to.getHeight() / 2);
                    }
                }
            }
        }
    }
}
