/*
 * Tests the metrics and statistics scenarios by running them against the project and jobs made in
 * the base class setup. Each test then asserts on lines in the captured System.err log.
 */
package customer.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MetricsScenariosTest extends ScenariosTestBase {
    @Test
    void obtainJobMetricsCountsEachJobsSource() {
        scenarios.obtainJobMetrics(jobs);

        // The trailing newline stops a longer job ID that starts with the same digits from
        // matching.
        assertTrue(log().contains("Job ID: " + jobs.get(0).getId() + "\n"), log());
        // The totals 100 and 71 are the source character counts, one for each sample file.
        assertTrue(log().contains("Total characters: 100"), log());
        assertTrue(log().contains("Total characters: 71"), log());
        assertTrue(log().contains("Progress for CORRECT1: words done 0"), log());
    }

    @Test
    void obtainProjectMetricsSumsTheOptionsLanguageOnly() {
        scenarios.obtainProjectMetrics(project);

        assertTrue(log().contains("Target language: de_DE"), log());
        assertFalse(log().contains("Target language: fr_FR"), log());
        assertTrue(log().contains("Total words: 29"), log());
        assertTrue(log().contains("Progress for TRANSLATE1: words done 0"), log());
    }

    @Test
    void obtainProjectStatisticsListsAssignedUsersJobsOfTheLanguage() {
        // Before a linguist is assigned, the statistics list no user.
        scenarios.obtainProjectStatistics(project);
        assertFalse(log().contains("User ID"), log());

        scenarios.assignLinguistToProject(project);
        scenarios.obtainProjectStatistics(project);

        assertTrue(log().contains("User ID: 2, name: Anna Kowalska"), log());
        assertTrue(log().contains("Workflow step: TRANSLATE1"), log());
        // The first job must be listed and the second must not, so the second job's statistics are
        // left out here.
        assertTrue(log().contains("Job ID: " + jobs.get(0).getId() + "\n"), log());
        assertFalse(log().contains("Job ID: " + jobs.get(1).getId() + "\n"), log());
        assertTrue(log().contains("Source. Total units: 4, total characters: 100"), log());
        assertTrue(log().contains("Source. Total units: 4, total characters: 71"), log());
        // Nothing has been translated yet, so the target counts stay at zero.
        assertTrue(log().contains("Target. Total units: 0, total characters: 0"), log());
    }

    @Test
    void obtainProjectAllStatisticsSumsPerLanguageStepAndUser() {
        scenarios.assignLinguistToProject(project);
        scenarios.obtainProjectAllStatistics(project);

        assertTrue(log().contains("Project ID: " + project.getId() + ", target: de_DE"), log());
        assertTrue(log().contains("Project ID: " + project.getId() + ", target: fr_FR"), log());
        assertTrue(log().contains("Summarized workflow for language: REVIEW1"), log());
        assertTrue(log().contains("Source statistics, words done: 0"), log());
        assertTrue(log().contains("Workflow step: REVIEW1"), log());
        // 58 words is twice the 29 that obtainProjectMetrics gives for de_DE alone, which fits one
        // sum over both target languages.
        assertTrue(log().contains("Source. Total word count: 58"), log());
        assertTrue(log().contains("Source. Repetition matched character count: 78"), log());
        assertTrue(log().contains("Target. Total word count: 0"), log());
    }
}
