/*
 * Builds an MPXJ ProjectFile in memory and writes it as MSPDI XML to plan.xml in the given folder,
 * returning that path. Writing again in the same folder replaces the file. Every task date is
 * relative to TODAY, which is fixed once, so tests compare against TODAY and not against the
 * clock.
 */
package com.brabeza.ui;

import java.io.File;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.mpxj.ProjectFile;
import org.mpxj.Relation;
import org.mpxj.Resource;
import org.mpxj.Task;
import org.mpxj.TimeUnit;
import org.mpxj.mspdi.MSPDIWriter;

/**
 * Writes the small schedule the tests open: two summary tasks with five sub-tasks each (dates around today), a
 * milestone, predecessor links, two resources, a note with a link and a hyperlink.
 */
final class Schedules {

    /**
     * Read once per run, so tests that cross midnight still agree with the dates written.
     */
    static final LocalDate TODAY = LocalDate.now();

    private Schedules() {
    }

    /** Writes the schedule into the folder and returns its path. */
    static String write(Path dir) throws Exception {
        ProjectFile pf = new ProjectFile();
        pf.getProjectProperties().setProjectTitle("Test plan");
        Resource alice = pf.addResource();
        alice.setName("Alice");
        Resource bob = pf.addResource();
        bob.setName("Bob");
        // previous carries over from the first phase to the second, so the links chain all ten
        // tasks in order.
        Task previous = null;
        for (int s = 0; s < 2; s++) {
            Task summary = pf.addTask();
            summary.setName("Phase " + (s + 1));
            for (int i = 0; i < 5; i++) {
                // n runs from 0 to 9 across both phases, naming Task A to Task J.
                int n = s * 5 + i;
                Task t = summary.addTask();
                t.setName("Task " + (char) ('A' + n));
                // Starts are a week apart: n = 0 starts 28 days before TODAY, n = 4 on TODAY, and
                // n = 9 35 days after. Each task ends four days after its start, at 17:00.
                LocalDate start = TODAY.plusDays(7L * (n - 4));
                t.setStart(start.atTime(8, 0));
                t.setFinish(start.plusDays(4).atTime(17, 0));
                t.setDuration(org.mpxj.Duration.getInstance(5, TimeUnit.DAYS));
                // Only A, B and C are complete.
                t.setPercentageComplete(n < 3 ? 100 : 0);
                // Even n goes to Alice and odd n to Bob, so A is Alice's and B is Bob's.
                t.addResourceAssignment(n % 2 == 0 ? alice : bob);
                if (previous != null) {
                    t.addPredecessor(new Relation.Builder().predecessorTask(previous));
                }
                previous = t;
            }
            // At this point previous is the phase's last child, so the summary spans its first
            // child's start to that child's finish.
            summary.setStart(summary.getChildTasks().get(0).getStart());
            summary.setFinish(previous.getFinish());
        }
        // The task at index 1 gets the note and the hyperlink; the tests expect both on Task A.
        Task first = pf.getTasks().get(1);
        first.setNotes("Read https://example.org/spec first");
        first.setHyperlink("Spec");
        first.setHyperlinkAddress("https://example.org/spec");
        // The milestone has zero duration, sits at the finish of the last task (Task J) and is
        // linked after it.
        Task ship = pf.addTask();
        ship.setName("Ship");
        ship.setMilestone(true);
        LocalDateTime end = previous.getFinish();
        ship.setStart(end);
        ship.setFinish(end);
        ship.setDuration(org.mpxj.Duration.getInstance(0, TimeUnit.DAYS));
        ship.addPredecessor(new Relation.Builder().predecessorTask(previous));
        File file = dir.resolve("plan.xml").toFile();
        new MSPDIWriter().write(pf, file.getPath());
        return file.getPath();
    }
}
