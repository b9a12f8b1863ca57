/*
 * Keeps projects and their match rules in memory in four insertion-ordered maps. Each project is a
 * SmartDQProjectEntity looked up by name through find; the project-level mutators go through
 * change, which turns an unknown name into a failed response, while methods declaring
 * ProjectConfigurationException throw it instead. Repository rules are stored by name in
 * matchRules and tied to one project through relations, which every rule listing method inverts or
 * filters. A project must be created before any call naming it can succeed, and deleteProject
 * drops the relations pointing at it.
 */
package com.pb.spectrum.smartdq.matching.config;

import com.g1.component.datasight.matcher.matchrule.MatchRuleEntity;
import com.pb.spectrum.smartdq.matching.common.*;
import com.pb.spectrum.smartdq.matching.common.columns.*;
import com.pb.spectrum.smartdq.matching.common.source.*;
import com.pb.spectrum.smartdq.matching.common.training.ClusterConfiguration;
import com.pb.spectrum.smartdq.matching.config.api.ProjectConfigProvider;
import java.util.*;
import java.util.function.Consumer;

public class ProjectConfigurationManager implements ProjectConfigProvider
{
    /**
     * Project name to entity; insertion order makes getAllProjects follow creation order.
     */
    private final Map<String, SmartDQProjectEntity> projects = new LinkedHashMap<>();
    /**
     * Repository match rules by rule name; saveMatchRuleToRepository uses the project name as the
     * rule name, and deleteProject leaves entries here.
     */
    private final Map<String, MatchRuleEntity> matchRules = new LinkedHashMap<>();
    /**
     * Consolidation rule text keyed by project name, written only by
     * saveConsolidationRuleToRepository.
     */
    private final Map<String, String> consolidationRules = new LinkedHashMap<>();
    /**
     * Rule name to project name: a rule has at most one project while a project may hold many
     * rules, and insertion order here sets the order of every rule listing.
     */
    private final Map<String, String> relations = new LinkedHashMap<>();

    /**
     * Single lookup behind every project-scoped method: a name that was never created, is null or
     * was deleted gives the checked exception rather than null.
     */
    private SmartDQProjectEntity find(String projectName) throws ProjectConfigurationException
    {
        return Optional.ofNullable(projects.get(projectName)).orElseThrow(() -> new ProjectConfigurationException("Unknown project: " + projectName));
    }

    /**
     * Applies the mutation in place to the stored entity; an unknown project becomes a false
     * response carrying the exception's message, so these mutators do not throw it, though runtime
     * exceptions from the mutation still propagate.
     */
    private SmartDQConfigPersistenceResponse change(String projectName, Consumer<SmartDQProjectEntity> change)
    {
        try
        {
            change.accept(find(projectName));
            return new SmartDQConfigPersistenceResponse(true, "OK");
        }
        catch (ProjectConfigurationException e)
        {
            return new SmartDQConfigPersistenceResponse(false, e.getMessage());
        }
    }

    /**
     * Shared by both repository saves: the project must exist or this throws, and an entry already
     * under the project name is kept and reported as failed unless overwrite is set. Example:
     * saving for p twice with overwrite false gives OK, then Rule exists: p; with true the second
     * save replaces the first.
     */
    private <T> ConfigPersistenceResponse save(Map<String, T> repository, String projectName, T rule, boolean overwrite) throws ProjectConfigurationException
    {
        find(projectName);
        if (repository.containsKey(projectName) && !overwrite)
        {
            return new ConfigPersistenceResponse(false, "Rule exists: " + projectName);
        }
        repository.put(projectName, rule);
        return new ConfigPersistenceResponse(true, "OK");
    }

    public SmartDQConfigPersistenceResponse createProject(ProjectDetails projDet)
    {
        String name = projDet.getProjectName();
        // Null, empty and already used names are refused with a false response, not an exception.
        if (name == null || name.isEmpty() || projects.containsKey(name))
        {
            return new SmartDQConfigPersistenceResponse(false, "Name refused: " + name);
        }
        // The caller's own details object is marked CREATED and stored, so later changes through
        // either reference are seen by both the caller and the project.
        projDet.setProjectState(ProjectState.CREATED);
        projects.put(name, new SmartDQProjectEntity(projDet));
        return new SmartDQConfigPersistenceResponse(true, "OK");
    }

    public SmartDQConfigPersistenceResponse updateProject(ProjectDetails projDet)
    {
        // The project is picked by the new details' name and the whole object is swapped in, state
        // included; an unset state stays null, which keeps the project out of
        // listAllPrepareMatchRules.
        return change(projDet.getProjectName(), p -> p.setProjectDetails(projDet));
    }

    public SmartDQConfigPersistenceResponse cancelProject(String projectName)
    {
        return updateProjectState(projectName, ProjectState.CANCELLED);
    }

    public ProjectDetails getProjectDetails(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getProjectDetails();
    }

    public List<ProjectDetails> getAllProjects()
    {
        // Stream.toList gives an unmodifiable list in creation order.
        return projects.values().stream().map(SmartDQProjectEntity::getProjectDetails).toList();
    }

    public SmartDQConfigPersistenceResponse addSourceConfiguration(String projectName, SourceType sourceType, String serializedSourceDetails)
    {
        return change(projectName, p -> p.setSourceConfiguration(new SourceConfiguration(sourceType, serializedSourceDetails)));
    }

    public SmartDQConfigPersistenceResponse addProfilingInsights(String projectName, Map<String, Map<String, Map<String, Map<String, Float>>>> profilerJSonResponse)
    {
        return change(projectName, p -> p.setProfilingInsights(profilerJSonResponse));
    }

    public SmartDQConfigPersistenceResponse addClusterStats(String projectName, String clusterStatsJson)
    {
        return change(projectName, p -> p.setClusterStats(clusterStatsJson));
    }

    public Map<String, String> getSemanticInfo(String projectName) throws ProjectConfigurationException
    {
        // source -> column -> semantic type -> measure -> score: a column takes the type of its top score
        Map<String, String> semanticInfo = new HashMap<>();
        Map<String, Float> highest = new HashMap<>();
        // Scores for the same column name in different sources compete in one pool. The comparison
        // is strict, so on a tie the score met first wins, in the iteration order of the caller's
        // maps. Example: NAME with 0.4 and 0.9 against CITY with 0.8 gives column c to NAME. A NaN
        // score never wins.
        find(projectName).getProfilingInsights().values().forEach(columns -> columns.forEach((column, types) -> types.forEach((type, scores) -> scores.values().forEach(score ->
        {
            if (score > highest.getOrDefault(column, Float.NEGATIVE_INFINITY))
            {
                highest.put(column, score);
                semanticInfo.put(column, type);
            }
        }))));
        return semanticInfo;
    }

    public SourceConfiguration getSourceConfiguration(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getSourceConfiguration();
    }

    public SmartDQConfigPersistenceResponse addColumnsConfiguration(String projectName, List<MatchingColumnDetails> matchingColumnDetails)
    {
        return change(projectName, p -> p.setMatchingColumnDetails(matchingColumnDetails));
    }

    public SmartDQConfigPersistenceResponse updateSampling(String projectName, boolean requiredSampling)
    {
        return change(projectName, p -> p.getProjectDetails().setRequiredSampling(requiredSampling));
    }

    public List<ColumnConfiguration> getColumnConfiguration(String projectName) throws ProjectConfigurationException
    {
        // Copies into a new list because a List of MatchingColumnDetails cannot be returned as a
        // List of ColumnConfiguration; the copy is detached from the stored list but shares its
        // elements.
        return new ArrayList<>(getMatchingColumnDetails(projectName));
    }

    public SmartDQConfigPersistenceResponse addClusteringConfiguration(String projectName, ClusterConfiguration clusterConfiguration)
    {
        return change(projectName, p -> p.setClusterConfiguration(clusterConfiguration));
    }

    public ClusterConfiguration getClusteringConfiguration(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getClusterConfiguration();
    }

    public List<MatchingColumnDetails> getMatchingColumnDetails(String projectName) throws ProjectConfigurationException
    {
        // Returns the stored list itself, the one given to addColumnsConfiguration or the empty
        // default.
        return find(projectName).getMatchingColumnDetails();
    }

    public SmartDQConfigPersistenceResponse updateProjectState(String projectName, ProjectState updatedState)
    {
        // Mutates the stored details object, which may be the one the caller passed to
        // createProject or updateProject.
        return change(projectName, p -> p.getProjectDetails().setProjectState(updatedState));
    }

    public SmartDQConfigPersistenceResponse updateProjectExceptionTime(String projectName, long timestamp)
    {
        return change(projectName, p -> p.getProjectDetails().setExceptionTime(timestamp));
    }

    public SmartDQConfigPersistenceResponse addMatchRule(String projectName, String matchRuleDetails)
    {
        // Sets only the entity's rule text; the matchRules repository is separate and left
        // untouched.
        return change(projectName, p -> p.setMatchRule(matchRuleDetails));
    }

    public String getMatchRule(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getMatchRule();
    }

    public String getConsolidationRule(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getConsolidationRule();
    }

    public SmartDQConfigPersistenceResponse addMatchKeyAndRule(String projectName, String matchKeyDetails, String matchRuleDetails)
    {
        return change(projectName, p ->
        {
            p.setMatchKeyDetails(matchKeyDetails);
            p.setMatchRule(matchRuleDetails);
        });
    }

    public SmartDQConfigPersistenceResponse addConsolidationRule(String projectName, String rule)
    {
        return change(projectName, p -> p.setConsolidationRule(rule));
    }

    public String getMatchKeyDetails(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getMatchKeyDetails();
    }

    public String getClusterStats(String projectName) throws ProjectConfigurationException
    {
        return find(projectName).getClusterStats();
    }

    public ConfigPersistenceResponse saveMatchRuleToRepository(String projectName, String matchRuleDetails, boolean overwrite) throws ProjectConfigurationException
    {
        // the rule is named after the project and related to it
        ConfigPersistenceResponse response = save(matchRules, projectName, new MatchRuleEntity(projectName, matchRuleDetails), overwrite);
        // A refused save leaves any existing relation alone; a successful one, overwrites
        // included, ties the rule back to its own project, undoing an earlier createRelation that
        // moved it.
        if (response.isSuccess())
        {
            relations.put(projectName, projectName);
        }
        return response;
    }

    public ConfigPersistenceResponse saveConsolidationRuleToRepository(String projectName, String consRuleDetails, boolean overwrite) throws ProjectConfigurationException
    {
        return save(consolidationRules, projectName, consRuleDetails, overwrite);
    }

    public SmartDQConfigPersistenceResponse deleteProject(String projectName)
    {
        // Relations are dropped inside change so they go only when the project exists; for an
        // unknown name this returns false and the remove below does nothing. Rules moved to this
        // project by createRelation lose their relation too.
        SmartDQConfigPersistenceResponse response = change(projectName, p -> relations.values().removeIf(projectName::equals));
        projects.remove(projectName);
        return response;
    }

    public void createRelation(String matchRuleName, String projectName, boolean overwrite) throws ProjectConfigurationException
    {
        find(projectName);
        // Reads as: rule not saved, or already related and no overwrite. Since each save relates
        // the rule to its own project, moving a saved rule needs overwrite; re-pointing keeps the
        // rule's place in relations, as LinkedHashMap.put on an existing key keeps its order.
        if (!matchRules.containsKey(matchRuleName) || relations.containsKey(matchRuleName) && !overwrite)
        {
            throw new ProjectConfigurationException("Rule refused: " + matchRuleName);
        }
        relations.put(matchRuleName, projectName);
    }

    public Collection<String> listMatchRuleNames(String projectName) throws ProjectConfigurationException
    {
        find(projectName);
        // The grouping is rebuilt from all relations on each call; a project with no rules gets an
        // immutable empty list.
        return listAllSDQProjectAndMatchRuleNames().getOrDefault(projectName, List.of());
    }

    public Collection<MatchRuleEntity> listMatchRuleEntities(SmartDQProjectEntity projectEntity)
    {
        // Matches entities by identity, as SmartDQProjectEntity defines no equals; order follows
        // relations.
        return listAllSmartDQMatchRuleEntities().stream().filter(rule -> getSDQProjectEntity(rule) == projectEntity).toList();
    }

    public String getSDQProjectName(String matchRuleName) throws ProjectConfigurationException
    {
        return Optional.ofNullable(relations.get(matchRuleName)).orElseThrow(() -> new ProjectConfigurationException("No project for rule: " + matchRuleName));
    }

    public SmartDQProjectEntity getSDQProjectEntity(MatchRuleEntity entity)
    {
        // No exception here: an unrelated rule name gives null, since createProject never stores a
        // null key.
        return projects.get(relations.get(entity.getName()));
    }

    public SmartDQProjectEntity getSDQProjectEntity(String matchRuleName) throws ProjectConfigurationException
    {
        return projects.get(getSDQProjectName(matchRuleName));
    }

    public Collection<MatchRuleEntity> listAllSmartDQMatchRuleEntities()
    {
        // Maps only related rule names, so rules whose relation deleteProject removed are left
        // out.
        return relations.keySet().stream().map(matchRules::get).toList();
    }

    public Collection<String> listAllSmartDQMatchRuleNames()
    {
        return new ArrayList<>(relations.keySet());
    }

    public Map<String, List<String>> listAllSDQProjectAndMatchRuleNames()
    {
        Map<String, List<String>> all = new LinkedHashMap<>();
        // Inverts relations: projects come in the order their first rule appears there, not
        // creation order, and projects without rules are absent. Example: p to p, q to p, s to s
        // gives {p=[p, q], s=[s]}.
        relations.forEach((rule, project) -> all.computeIfAbsent(project, p -> new ArrayList<>()).add(rule));
        return all;
    }

    public Map<SmartDQProjectEntity, List<String>> listAllSDQProjectEntityAndMatchRules()
    {
        Map<SmartDQProjectEntity, List<String>> all = new LinkedHashMap<>();
        // Keys hash by identity from Object, as SmartDQProjectEntity defines no equals or
        // hashCode.
        listAllSDQProjectAndMatchRuleNames().forEach((project, rules) -> all.put(projects.get(project), rules));
        return all;
    }

    public Map<SmartDQProjectEntity, List<String>> listAllPrepareMatchRules()
    {
        Map<SmartDQProjectEntity, List<String>> prepare = listAllSDQProjectEntityAndMatchRules();
        // Pruning is harmless because the map is built fresh per call; removing through keySet
        // drops whole entries, and a null state is removed too.
        prepare.keySet().removeIf(p -> p.getProjectDetails().getProjectState() != ProjectState.PREPARE);
        return prepare;
    }

    public SmartDQConfigPersistenceResponse setMatchKeysCandidateCount(String projectName, String matchRuleJsonArray, boolean updateSourceAndConsCounts)
    {
        // the array carries each key's candidate count: it is the key details, and the rule when counts update
        return change(projectName, p ->
        {
            // Example: after addMatchKeyAndRule with keys and rule, passing [1] with false leaves
            // the rule as rule, while [2] with true makes both fields [2].
            p.setMatchKeyDetails(matchRuleJsonArray);
            if (updateSourceAndConsCounts)
            {
                p.setMatchRule(matchRuleJsonArray);
            }
        });
    }
}
