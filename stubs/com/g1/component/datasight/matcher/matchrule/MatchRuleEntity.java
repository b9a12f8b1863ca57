// Stand-in: the matcher's repository match rule.
package com.g1.component.datasight.matcher.matchrule;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class MatchRuleEntity
{
    private final String name;
    private final String rule;
}
