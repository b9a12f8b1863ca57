/*
 * Exercises ProjectConfigurationManager through its public calls; JUnit 4 builds a new test
 * instance per method, so each test starts with an empty manager, and create reports whether a
 * name was accepted.
 */
package com.pb.spectrum.smartdq.matching.config;

import static org.junit.Assert.*;

import com.pb.spectrum.smartdq.matching.common.*;
import com.pb.spectrum.smartdq.matching.common.columns.*;
import java.util.*;
import org.junit.Test;

public class ProjectConfigurationManagerTest
{
    private final ProjectConfigurationManager bean = new ProjectConfigurationManager();

    private boolean create(String name)
    {
        ProjectDetails details = new ProjectDetails();
        details.setProjectName(name);
        return bean.createProject(details).isSuccess();
    }

    @Test
    public void projects() throws Exception
    {
        // Short-circuits: true only when a and b are accepted and the repeated a and the empty
        // name are refused.
        boolean created = create("a") && create("b") && !create("a") && !create("");
        ProjectDetails update = new ProjectDetails();
        update.setProjectName("b");
        bean.updateProject(update);
        bean.cancelProject("b");
        bean.deleteProject("a");
        // Project b now holds the update object, which cancelProject marked CANCELLED, and
        // cancelling the deleted a fails.
        assertEquals(List.of(true, List.of(update), ProjectState.CANCELLED, false), List.of(created, bean.getAllProjects(), update.getProjectState(), bean.cancelProject("a").isSuccess()));
        assertThrows(ProjectConfigurationException.class, () -> bean.getProjectDetails("a"));
    }

    @Test
    public void configuration() throws Exception
    {
        create("p");
        bean.addProfilingInsights("p", Map.of("s", Map.of("c", Map.of("NAME", Map.of("x", 0.4f, "y", 0.9f), "CITY", Map.of("x", 0.8f)))));
        List<MatchingColumnDetails> columns = List.of(new MatchingColumnDetails());
        bean.addColumnsConfiguration("p", columns);
        bean.addMatchKeyAndRule("p", "keys", "rule");
        String keys = bean.getMatchKeyDetails("p");
        bean.setMatchKeysCandidateCount("p", "[1]", false);
        // Builds keys, [1] and the unchanged rule, since the false flag left the rule alone.
        keys += bean.getMatchKeyDetails("p") + bean.getMatchRule("p");
        bean.setMatchKeysCandidateCount("p", "[2]", true);
        assertEquals(List.of(Map.of("c", "NAME"), columns, "keys[1]rule", "[2]"), List.of(bean.getSemanticInfo("p"), bean.getColumnConfiguration("p"), keys, bean.getMatchRule("p")));
    }

    @Test
    public void rules() throws Exception
    {
        for (String name : List.of("p", "q", "s"))
        {
            create(name);
            bean.saveMatchRuleToRepository(name, name, false);
        }
        // Saving q already related q to itself, so moving it without overwrite is refused.
        assertThrows(ProjectConfigurationException.class, () -> bean.createRelation("q", "p", false));
        bean.createRelation("q", "p", true);
        bean.updateProjectState("p", ProjectState.PREPARE);
        SmartDQProjectEntity p = bean.getSDQProjectEntity("q");
        // Relations order puts rule p first among p's rules and its text is p; only project p is
        // PREPARE.
        assertEquals(List.of(false, "p", Map.of(p, List.of("p", "q"))), List.of(bean.saveMatchRuleToRepository("p", "x", false).isSuccess(), bean.listMatchRuleEntities(p).iterator().next().getRule(), bean.listAllPrepareMatchRules()));
        bean.deleteProject("p");
        // Deleting p removes the relations of both p and q, leaving only s.
        assertEquals(List.of("s"), bean.listAllSmartDQMatchRuleNames());
    }
}
